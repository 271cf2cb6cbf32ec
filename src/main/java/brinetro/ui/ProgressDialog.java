/*
 * A non-modal dialog with no owner, centred on screen, holding a bar from 0 to 100: start shows
 * it, setProgress moves the bar and close disposes it.
 */
package brinetro.ui;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

/**
 * ProgressDialog shows the progress of a long task, from 0 to 100.
 */
public class ProgressDialog extends JDialog
{
  private final JProgressBar bar = new JProgressBar(0, 100);

  public ProgressDialog(String title)
  {
    super((Frame) null, title, false);
    add(bar);
    setSize(300, 80);
    setLocationRelativeTo(null);
  }

  public void start()
  {
    setVisible(true);
  }

  public void setProgress(int progress)
  {
    bar.setValue(progress);
  }

  public void close()
  {
    dispose();
  }
}
