/*
 * Gives the editor a tool that, when its icon is clicked once or twice, duplicates a shared
 * template ChassisModule, opens the copy's editor on the window, then switches the window back to
 * its default tool. Canvas mouse presses and releases do nothing, and selection changes are
 * refused while this tool is active.
 */
package brinetro;

import brinetro.object.ChassisModule;
import brinetro.ui.EditingTool;

import buoy.event.MouseClickedEvent;
import buoy.event.WidgetMouseEvent;

/**
 * CreateChassisModuleTool is used to create new ChassisModule objects.
 *
 */

public class CreateChassisModuleTool extends EditingTool
{
  /**
   * Template shared by every instance of this tool; each click edits a duplicate, so the template
   * object itself is never handed to the editor.
   */
  private static ChassisModule defaultChassisModule = new ChassisModule();
  
  public CreateChassisModuleTool(ADSWindow fr)
  {
    super(fr);
    initButton("chassis_module_48");
  }

  @Override
  public void activate()
  {
    super.activate();
    theWindow.setHelpText("Create chassis module.");
  }
  
  @Override
  public int whichClicks() 
  { 
    return 0;
  }
  
  @Override
  public String getToolTipText() 
  {
    return "Create chassis module";
  }
  
  @Override
  public void iconSingleClicked(MouseClickedEvent e)
  {
    ChassisModule chassis = defaultChassisModule.duplicate();
    chassis.edit(theWindow, null, null);
    theWindow.setDefaultTool();
  }
  
  @Override
  public void iconDoubleClicked()
  {
    // Passing null is fine because iconSingleClicked never reads its event.
    iconSingleClicked(null);
  }
  
  @Override
  public boolean allowSelectionChanges()
  {
    return false;
  }
  
  @Override
  public boolean isEditable() 
  { 
    return true; 
  }
  
  @Override
  public void mousePressed(WidgetMouseEvent e, ViewerCanvas view)
  {
    // Nothing to do here.
  }
  
  @Override
  public void mouseReleased(WidgetMouseEvent e, ViewerCanvas view)
  {
    // Nothing to do here.
  }
}
