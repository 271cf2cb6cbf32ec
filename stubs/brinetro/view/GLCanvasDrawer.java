package brinetro.view;

import brinetro.ViewerCanvas;

import java.awt.Component;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the OpenGL drawer, as these machines have no OpenGL: it draws in software, and
 * captures the view at its on-screen size, as a frame-buffer read would.
 */
public class GLCanvasDrawer extends SoftwareCanvasDrawer
{
  public GLCanvasDrawer(ViewerCanvas view)
  {
    super(view);
  }

  public BufferedImage captureImage()
  {
    Component component = view.getComponent();
    return renderImage(Math.max(1, component.getWidth()), Math.max(1, component.getHeight()));
  }
}
