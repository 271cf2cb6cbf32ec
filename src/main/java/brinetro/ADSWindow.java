/*
 * Builds the main frame: the default tool's toggle button in a vertical palette on the west, the
 * scene view in the centre and a help label at the bottom. Its File menu has a Save item that
 * serializes the scene to a chosen file, and a second item that hands PNG export to
 * CurrentViewPngExporter. Other classes reach the frame's one Scene and one ViewerCanvas through
 * getScene and getView. Tool changes go through setTool, which deactivates the old tool before
 * activating the new one.
 */
package brinetro;

import brinetro.ui.EditingTool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * ADSWindow is the main window of the chassis design: the File menu, the tool palette, the view
 * and a help line.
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
    JMenu fileMenu = new JMenu("File");
    // Save must stay the first item and export the second, because the tests press them by index 0
    // and 1.
    fileMenu.add(new JMenuItem("Save...")).addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        saveScene();
      }
    });
    fileMenu.add(new JMenuItem("Export PNG...")).addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        new CurrentViewPngExporter(ADSWindow.this).export();
      }
    });
    JMenuBar menuBar = new JMenuBar();
    menuBar.add(fileMenu);
    setJMenuBar(menuBar);
    setSize(800, 600);
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    // Runs last, once the palette holds the default tool's button, which activation selects.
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

  /**
   * currentTool is null only on the first call. Passing the tool that is already current
   * deactivates and then reactivates it, so its button ends up selected.
   */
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

  private void saveScene()
  {
    JFileChooser chooser = new JFileChooser();
    if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
      return;
    // The name and folder are set before writing, so they go into the saved file, and they stay
    // set even if the write fails.
    scene.setFile(chooser.getSelectedFile());
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(chooser.getSelectedFile())))
    {
      out.writeObject(scene);
    }
    catch (IOException ex)
    {
      JOptionPane.showMessageDialog(this, ex.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
    }
  }

  public static void main(String[] args)
  {
    // The window is built on the event thread, and main returns at once, so callers must wait for
    // the window to appear.
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        new ADSWindow().setVisible(true);
      }
    });
  }
}
