package buoy.widget;

import java.awt.Component;
import java.awt.Rectangle;

/**
 * Stand-in for the Buoy UI library's Widget, which no registry serves: a widget wraps one AWT
 * component and hands its calls on to it.
 */
public class Widget
{
  protected Component component;

  public Component getComponent()
  {
    return component;
  }

  public Rectangle getBounds()
  {
    return component.getBounds();
  }

  public void repaint()
  {
    component.repaint();
  }
}
