package brinetro;

import brinetro.ui.EditingTool;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * ADSWindow is the main window of the chassis design: the tool palette, the view and a help line.
 */
public class ADSWindow extends JFrame
{
  private final Scene scene = new Scene();
  private final ViewerCanvas view = new ViewerCanvas(scene);
  private final JLabel helpText = new JLabel(" ");
  private final EditingTool defaultTool;
  private EditingTool currentTool;

  public ADSWindow()
  {
    super("Chassis Design");
    defaultTool = new CreateChassisModuleTool(this);
    JToolBar palette = new JToolBar(JToolBar.VERTICAL);
    palette.add(defaultTool.getButton());
    add(palette, BorderLayout.WEST);
    add(view.getComponent(), BorderLayout.CENTER);
    add(helpText, BorderLayout.SOUTH);
    setSize(800, 600);
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    setDefaultTool();
  }

  public Scene getScene()
  {
    return scene;
  }

  public ViewerCanvas getView()
  {
    return view;
  }

  public void setHelpText(String text)
  {
    helpText.setText(text);
  }

  public void setTool(EditingTool tool)
  {
    if (currentTool != null)
      currentTool.deactivate();
    currentTool = tool;
    tool.activate();
  }

  public void setDefaultTool()
  {
    setTool(defaultTool);
  }

  public static void main(String[] args)
  {
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        new ADSWindow().setVisible(true);
      }
    });
  }
}
