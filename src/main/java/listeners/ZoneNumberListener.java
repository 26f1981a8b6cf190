/*
 * Callback receiving the new zone number from MainListenerSubject.changeZoneNumber.
 */
package listeners;

public interface ZoneNumberListener {

    public void setZoneNumber(int i);
}
