/*
 * Base for palette tools, each holding its window and a toggle button that initButton makes from
 * an icon under /brinetro/Icons/. A click on the button makes the tool current through setTool and
 * then calls the tool's single-click or double-click handler. activate and deactivate only set the
 * button's selection, so initButton must run before the window activates the tool.
 */
package brinetro.ui;

import brinetro.ADSWindow;
import brinetro.ViewerCanvas;

import buoy.event.MouseClickedEvent;
import buoy.event.WidgetMouseEvent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * EditingTool is a tool of the window's palette, shown there as a toggle button.
 */
public abstract class EditingTool
{
  protected ADSWindow theWindow;
  private JToggleButton button;

  public EditingTool(ADSWindow window)
  {
    theWindow = window;
  }

  protected void initButton(String name)
  {
    button = new JToggleButton(new ImageIcon(EditingTool.class.getResource("/brinetro/Icons/" + name + ".png")));
    button.setToolTipText(getToolTipText());
    button.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e)
      {
        // The tool is made current before its handler runs. A double click delivers two events,
        // with counts 1 and then 2, so both handlers run.
        theWindow.setTool(EditingTool.this);
        if (e.getClickCount() == 2)
          iconDoubleClicked();
        else
          iconSingleClicked(new MouseClickedEvent());
      }
    });
  }

  public JToggleButton getButton()
  {
    return button;
  }

  public void activate()
  {
    button.setSelected(true);
  }

  public void deactivate()
  {
    button.setSelected(false);
  }

  public abstract int whichClicks();

  public abstract String getToolTipText();

  public abstract void iconSingleClicked(MouseClickedEvent e);

  public abstract void iconDoubleClicked();

  public abstract boolean allowSelectionChanges();

  public abstract boolean isEditable();

  public abstract void mousePressed(WidgetMouseEvent e, ViewerCanvas view);

  public abstract void mouseReleased(WidgetMouseEvent e, ViewerCanvas view);
}
