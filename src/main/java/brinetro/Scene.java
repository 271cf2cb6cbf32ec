package brinetro;

import brinetro.object.ChassisModule;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Scene is the project: its chassis modules, and the name and folder of the file it was saved to.
 */
public class Scene implements Serializable
{
  private final List<ChassisModule> modules = new ArrayList<ChassisModule>();
  private String name;
  private String directory;

  public List<ChassisModule> getModules()
  {
    return modules;
  }

  public String getName()
  {
    return name;
  }

  public String getDirectory()
  {
    return directory;
  }

  public void setFile(File file)
  {
    name = file.getName();
    directory = file.getAbsoluteFile().getParent();
  }
}
