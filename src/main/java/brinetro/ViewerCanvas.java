/*
 * Shows a Scene through a JPanel that, on each paint, asks the drawer for an image of the panel's
 * current size and draws it at the origin. The drawer is chosen once, at construction:
 * GLCanvasDrawer when the system property brinetro.opengl is "true", otherwise the software
 * drawer. Both export flags start false, and the drawer reads them on every render.
 */
package brinetro;

import brinetro.view.GLCanvasDrawer;
import brinetro.view.SoftwareCanvasDrawer;

import buoy.widget.Widget;

import java.awt.Graphics;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * ViewerCanvas is the view of a Scene: a panel that shows what its drawer renders.
 */
public class ViewerCanvas extends Widget
{
  private final Scene scene;
  private final SoftwareCanvasDrawer drawer;
  private final Map<String, Widget> controlWidgets = new HashMap<String, Widget>();
  /**
   * When true, the drawer fills the background white instead of light gray; the clean flag below
   * makes it skip the grid lines.
   */
  private boolean patentExportWhiteBackground;
  private boolean patentExportCleanSnapshot;

  public ViewerCanvas(Scene scene)
  {
    this.scene = scene;
    drawer = Boolean.getBoolean("brinetro.opengl") ? new GLCanvasDrawer(this) : new SoftwareCanvasDrawer(this);
    component = new JPanel() {
      @Override
      protected void paintComponent(Graphics g)
      {
        g.drawImage(drawer.renderImage(getWidth(), getHeight()), 0, 0, null);
      }
    };
  }

  public Scene getScene()
  {
    return scene;
  }

  public SoftwareCanvasDrawer getCanvasDrawer()
  {
    return drawer;
  }

  public boolean isPatentExportWhiteBackground()
  {
    return patentExportWhiteBackground;
  }

  public void setPatentExportWhiteBackground(boolean white)
  {
    patentExportWhiteBackground = white;
  }

  public boolean isPatentExportCleanSnapshot()
  {
    return patentExportCleanSnapshot;
  }

  public void setPatentExportCleanSnapshot(boolean clean)
  {
    patentExportCleanSnapshot = clean;
  }

  public Map<String, Widget> getViewerControlWidgets()
  {
    return controlWidgets;
  }
}
