package unnamed;

public class Slot {
	public int key;
	public int hits;
	public int capacity;
	
	public Slot(int id, int capacity) {
		this.key = id;
		this.hits = 1;
		this.capacity = capacity;
	}
	
	public Slot(int id) {
		this.key = id;
		this.hits = 1;
		this.capacity = id * 1024 + 1024;
	}
	
	// Moves forward by the given amount; the context may supply a replacement capacity.
	public void advance(DrawingGroup calc, int calculated) {
		this.hits += calculated;
		this.capacity += calculated;
		
		int nextBoundary = calc.boundaries.lookup(key & 0xFFFF, calculated);
		if(nextBoundary != -1) {
			this.capacity = nextBoundary;
		}
	}
}
