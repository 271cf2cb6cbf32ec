package buoy.event;

/**
 * Stand-in for the Buoy UI library's mouse click event, which no registry serves.
 */
public class MouseClickedEvent extends WidgetMouseEvent
{
}
