package brinetro.view;

import brinetro.ViewerCanvas;
import brinetro.object.ChassisModule;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * SoftwareCanvasDrawer draws its view's scene from above, in software, at any image size.
 */
public class SoftwareCanvasDrawer
{
  /** Screen pixels to one unit of length. */
  private static final int UNIT = 50;

  protected final ViewerCanvas view;

  public SoftwareCanvasDrawer(ViewerCanvas view)
  {
    this.view = view;
  }

  public BufferedImage renderImage(int width, int height)
  {
    Component component = view.getComponent();
    int screenWidth = Math.max(1, component.getWidth());
    int screenHeight = Math.max(1, component.getHeight());
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    // Stretches the on-screen area over the image, so a larger image gives the same picture.
    g.scale((double) width / screenWidth, (double) height / screenHeight);
    g.setColor(view.isPatentExportWhiteBackground() ? Color.WHITE : Color.LIGHT_GRAY);
    g.fillRect(0, 0, screenWidth, screenHeight);
    if (!view.isPatentExportCleanSnapshot())
    {
      g.setColor(Color.GRAY);
      for (int x = 0; x < screenWidth; x += UNIT)
        g.drawLine(x, 0, x, screenHeight);
      for (int y = 0; y < screenHeight; y += UNIT)
        g.drawLine(0, y, screenWidth, y);
    }
    g.setColor(Color.BLACK);
    double x = UNIT;
    for (ChassisModule module : view.getScene().getModules())
    {
      double length = module.getLength() * UNIT;
      double breadth = module.getWidth() * UNIT;
      g.draw(new Rectangle2D.Double(x, (screenHeight - breadth) / 2, length, breadth));
      x += length;
    }
    g.dispose();
    return image;
  }
}
