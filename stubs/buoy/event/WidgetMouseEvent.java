package buoy.event;

/**
 * Stand-in for the Buoy UI library's mouse event on a widget, which no registry serves. Nothing
 * reads its members, so it has none.
 */
public class WidgetMouseEvent
{
}
