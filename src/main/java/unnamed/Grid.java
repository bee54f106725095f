package unnamed;

class Grid {
	int type;
	int color;
	int jumps;
	/**
	 * Slots 0 and 1 are filled from upward directions and 2 and 3 from downward ones. -1 means no
	 * target.
	 */
	int[] j = new int[4]; // jump targets: two upward, then two downward
	int[] d = new int[4]; // indices of the checkers jumped over
	int moves;
	int[] m = new int[4]; // move targets: two upward, then two downward

	public Grid() {
		// Type 0 and colour 0 mean an empty square.
		color = type = moves = jumps = 0;
		int i = 0;
		do {
			m[i] = j[i] = d[i] = -1;
		} while (++i < 4);
	}
}
