package unnamed;

import android.location.Location;

import java.util.ArrayList;

public final class CallLogEntry 
{
	/**
	 * Record id
	 */
	public int id = 0;
	
	/**
	 * Call type
	 */
	int type;
	
	/**
	 * Call date
	 */
	long date;
	
	/**
	 * Phone number used to display data
	 */
	String number;
	
	/**
	 * Caller name if exists
	 */
	String contactName;
	
	/**
	 * Call duration
	 */
	int duration;
	
	/**
	 * Nearest physical address to first call location
	 */
	String address = "";
	
	/**
	 * The mode/placeholder for this call
	 * 0: normal entry
	 * 1: placeholder entry
	 */
	int mode = 0;
	
	/**
	 * Locations of the call, from database
	 */
	private ArrayList locations;
	
	CallLogEntry() {
		super();
		this.mode = 0;
	}
	
	CallLogEntry(int mode) {
		super();
		this.mode = 1;
	}
	
	final void addLocation(Location location) {
		if (this.locations == null) this.locations = new ArrayList();
		this.locations.add(location);
	}
	
	public final int getLocationCount() 
	{
		return (this.locations == null ? 0 : this.locations.size());
	}
	
	public final Location getLocation(int index) 
	{
		return (this.locations != null && index < this.locations.size() ? (Location)this.locations.get(index) : null);
	}
	
	public final String getDisplayNumber() 
	{
		return (this.number == null || this.number.length() == 0 ? "private" : this.number);
	}
	
	public final String getNumber() 
	{
		return this.number;
	}
	
	public final String getDisplayName() 
	{
		return (this.contactName == null ? getDisplayNumber() : this.contactName);
	}
	
	/**
	 * Sets the address, ignoring null
	 */
	public final void setAddress(String address) {
		if (address != null) this.address = address;
	}
}
