package brinetro.object;

import brinetro.ADSWindow;

import java.awt.GridLayout;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * ChassisModule is one block of the chassis, with its length and width in units.
 */
public class ChassisModule implements Serializable
{
  private double length = 2.0;
  private double width = 1.0;

  public double getLength()
  {
    return length;
  }

  public double getWidth()
  {
    return width;
  }

  public ChassisModule duplicate()
  {
    ChassisModule copy = new ChassisModule();
    copy.length = length;
    copy.width = width;
    return copy;
  }

  /**
   * Lets the user set the size; on OK the module joins the parent's scene, and cb runs when given.
   */
  public void edit(ADSWindow parent, String title, Runnable cb)
  {
    JSpinner lengthSpinner = new JSpinner(new SpinnerNumberModel(length, 0.1, 100.0, 0.1));
    JSpinner widthSpinner = new JSpinner(new SpinnerNumberModel(width, 0.1, 100.0, 0.1));
    JPanel panel = new JPanel(new GridLayout(2, 2));
    panel.add(new JLabel("Length"));
    panel.add(lengthSpinner);
    panel.add(new JLabel("Width"));
    panel.add(widthSpinner);
    if (JOptionPane.showConfirmDialog(parent, panel, title == null ? "Chassis Module" : title,
        JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
      return;
    length = ((Number) lengthSpinner.getValue()).doubleValue();
    width = ((Number) widthSpinner.getValue()).doubleValue();
    parent.getScene().getModules().add(this);
    parent.getView().repaint();
    if (cb != null)
      cb.run();
  }
}
