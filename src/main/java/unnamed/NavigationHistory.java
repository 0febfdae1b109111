/*
 * Keeps a history of up to maxSize string entries with a cursor called position, which back and
 * forward move over stored entries. While the list is not full, push appends and moves the cursor
 * to the end. Otherwise push overwrites the slot after the cursor.
 */
package unnamed;

import java.util.ArrayList;

public class NavigationHistory extends ArrayList {
	
	int maxSize = 10;
	int position = 0;
	
	public void removeCurrent() {
		this.remove(position);
		if (position>0 && get(position-1)!=null) {
			this.position--;
		}
	}
	
	public void push(String entry) {
		// With position 9 of 10, every entry shifts left by one and the oldest is dropped. The new
		// entry takes slot 9, and position stays at 9.
		if ((position+1)==maxSize) {
			for (int i=1; i < maxSize; i++) {
				set(i-1,get(i));
			}
			set(maxSize-1, entry);
		} else {
			if (this.size()<maxSize) {
				this.add(entry);
				position=this.size()-1;
			} else {
				set(position+1, entry);
				position=position+1;
			}
		}
	}
	
	public String forward() {
		if (this.size() > position+1 && get(position+1)!=null) {
			position = position+1;
			return (String) get(position);
		} else {
			return null;
		}
	}
	
	public String back() {
		if (position<=0) {
			return null;
		} else {
			position = position-1;
			return (String) get(position);
		}
	}
}
