package unnamed;

import game.AI;
import game.GameStage;
import game.Rules;

import gui.wt.WTGameGUI;

public class CheckersRules extends Rules implements CheckersConstants {
	public static int playerColor;
	public static int opponentColor;

	int[][] position;
	int currentTurn;
	int loser;
	CheckerSquare[] squares;
	Grid[] grid;
	int srcIndex;
	int destIndex;
	int TURN;
	boolean gameover = false;

	public boolean isMoveable(Grid[] grids, int side, int source) {
		/*
		 * Returns true if the checker on the source is on the correct side and
		 * it has at least one move or jump
		 */
		if (source != -1) {
			// An empty square has colour 0, so it never matches a real side and is never movable.
			if (grids[source].color == side
					&& (grids[source].moves != 0 || grids[source].jumps != 0))
				return true;
		}
		return false;
	}

	public boolean isMoveable(int source, int dest) {
		/* Returns true if the destination is one of the move or jump targets */
		int m = 0;
		do {
			// Jump targets are checked first. While any piece of this side can jump, moveUpdate
			// leaves every m entry at -1, so only jump targets can match.
			if (grid[source].j[m] == dest)
				return true;
		} while (++m < 4);
		if (grid[source].m[0] == dest)
			return true;
		if (grid[source].m[1] == dest)
			return true;
		if (grid[source].m[2] == dest)
			return true;
		if (grid[source].m[3] == dest)
			return true;
		return false;
	}

	public void endGame() {
		super.stop();
		currentTurn = -1;
		loser = 0;
	}

	/**
	 * Squares are numbered 0 to 31, four playable squares per row, so index / 4 is the row.
	 */
	public CheckersRules(WTGameGUI gui) {
		super(gui, 2);
		super.gui.rules = this;

		position = new int[8][8];
		currentTurn = -1;
		loser = 0;
		destIndex = -1;

		grid = new Grid[NUMBER_OF_SQUARES];
		int i = 0;
		do
			grid[i] = new Grid();
		while (++i < NUMBER_OF_SQUARES);

	}

	public void newGame() {
		// Without an argument the player takes colour 1.
		newGame(1);
	}

	public void newGame(int playerColor) {
		destIndex = -1;
		srcIndex = -1;
		gameover = false;
		int i = 0;
		do
			if (i < CHECKERS_PER_SIDE) {
				grid[i].type = BLACK;
				grid[i].color = BLACK;
			} else if (i > 19) {
				grid[i].type = WHITE;
				grid[i].color = WHITE;
			} else {
				grid[i].type = EMPTY;
				grid[i].color = EMPTY;
			}
		while (++i < NUMBER_OF_SQUARES);
		updateGrids(grid);
		CheckersRules.playerColor = playerColor;
		if (GameStage.firstTurn) {
			currentTurn = playerColor;
			currentPlayer = -1;
		} else {
			// The player does not start, so the turn goes to the other colour.
			currentTurn = playerColor == BLACK ? WHITE : BLACK;
			currentPlayer = 0;
		}
		super.nextTurn();
	}

	public void nextTurn() {
		if (currentPlayer == -1) {
			return;
		}
		updateGrids(grid);
		// The turn passes before isFinished, so the side about to move is the one tested and the
		// one that loses.
		currentTurn = (currentTurn == BLACK ? WHITE : BLACK);
		if (isFinished(grid, currentTurn))
			lose();
		else
			super.nextTurn();
	}

	public boolean endOfTurn() {
		return true;
	}

	private boolean jumpUpdate(Grid[] cells, int i) {
		/*
		 * For the given position, record every jump target and the index of
		 * the checker that would be jumped over
		 */
		if (i == -1)
			return false;
		cells[i].jumps = 0;
		cells[i].j[0] = -1;
		cells[i].d[0] = -1;
		cells[i].j[1] = -1;
		cells[i].d[1] = -1;
		cells[i].j[2] = -1;
		cells[i].d[2] = -1;
		cells[i].j[3] = -1;
		cells[i].d[3] = -1;

		// BLACK men move toward higher indices and WHITE men toward lower, and kings move both ways.
		int state = cells[i].type;
		/* Nothing to update on an empty square */
		if (state == EMPTY)
			return false;
		int side = cells[i].color;
		/* Pieces that move toward higher indices */
		if (state == BLACK || state == BLACKKING || state == WHITEKING) {
			// Rows are staggered, so the neighbour offset depends on the row, but a landing square
			// is always i+7 or i+9, two rows away. For example, 9 jumps 13 to land on 16, or jumps
			// 14 to land on 18. Only squares 0 to 23 appear here, so i+9 stays within 31.
			switch (i) {
			case 0: // 8, 16 are other cases with same targets as 0
			case 8:
			case 16:
				// If upper-right is opposite color and there is an empty space
				// beyond it
				if (cells[i + 5].color != side && cells[i + 5].type != EMPTY
						&& cells[i + 9].type == EMPTY) {
					cells[i].jumps++;
					cells[i].j[0] = i + 9;
					cells[i].d[0] = i + 5;
				}
				break;
			case 1: // 2, 9, 10, 17, 18 are other cases with same targets as 1
			case 2:
			case 9:
			case 10:
			case 17:
			case 18:

				// If upper-left is opposite color and there is an empty space
				// beyond it
				if (cells[i + 4].color != side && cells[i + 4].type != EMPTY
						&& cells[i + 7].type == EMPTY) {
					cells[i].jumps++;
					cells[i].j[0] = i + 7;
					cells[i].d[0] = i + 4;
				}

				// If upper-right is opposite color and there is an empty space
				// beyond it
				if (cells[i + 5].color != side && cells[i + 5].type != EMPTY
						&& cells[i + 9].type == EMPTY) {
					cells[i].jumps++;
					cells[i].j[1] = i + 9;
					cells[i].d[1] = i + 5;
				}
				break;
			case 3: // 11, 19 have same targets as 3
			case 11:
			case 19:
				/* upper-left */
				if (cells[i + 4].color != side && cells[i + 4].type != EMPTY
						&& cells[i + 7].type == EMPTY) {
					cells[i].jumps++;
					cells[i].j[0] = i + 7;
					cells[i].d[0] = i + 4;
				}
				break;
			case 4: // 12, 20 have same targets as 4
			case 12:
			case 20:

				// upper-right
				if (cells[i + 4].color != side && cells[i + 4].type != EMPTY
						&& cells[i + 9].type == EMPTY) {
					cells[i].jumps++;
					cells[i].j[0] = i + 9;
					cells[i].d[0] = i + 4;
				}
				break;
			case 5: // 6, 13, 14, 21, 22 have same targets as 5
			case 6:
			case 13:
			case 14:
			case 21:
			case 22:
				/* upper-left */
				if (cells[i + 3].color != side && cells[i + 3].type != EMPTY
						&& cells[i + 7].type == EMPTY) {
					cells[i].jumps++;
					cells[i].j[0] = i + 7;
					cells[i].d[0] = i + 3;
				}
				/* upper-right */
				if (cells[i + 4].color != side && cells[i + 4].type != EMPTY
						&& cells[i + 9].type == EMPTY) {
					cells[i].jumps++;
					cells[i].j[1] = i + 9;
					cells[i].d[1] = i + 4;
				}
				break;
			case 7: // 15, 23 have same targets as 7
			case 15:
			case 23:
				/* upper-left */
				if (cells[i + 3].color != side && cells[i + 3].type != EMPTY
						&& cells[i + 7].type == EMPTY) {
					cells[i].jumps++;
					cells[i].j[0] = i + 7;
					cells[i].d[0] = i + 3;
				}
				break;
			}
		}
		/* Pieces that move toward lower indices */
		if (state == WHITE || state == BLACKKING || state == WHITEKING) {
			// Only squares 8 to 31 appear here, so i-9 never drops below 0.
			switch (i) {
			case 8:
			case 16:
			case 24:
				/* lower-left */
				if (cells[i - 3].color != side && cells[i - 3].type != EMPTY
						&& cells[i - 7].type == EMPTY) {
					cells[i].jumps++;
					cells[i].j[2] = i - 7;
					cells[i].d[2] = i - 3;
				}
				break;
			case 9:
			case 10:
			case 17:
			case 18:
			case 25:
			case 26:
				/* lower-left */
				if (cells[i - 3].color != side && cells[i - 3].type != EMPTY
						&& cells[i - 7].type == EMPTY) {
					cells[i].jumps++;
					cells[i].j[2] = i - 7;
					cells[i].d[2] = i - 3;
				}

				/* lower-right */
				if (cells[i - 4].color != side && cells[i - 4].type != EMPTY
						&& cells[i - 9].type == EMPTY) {
					cells[i].jumps++;
					cells[i].j[3] = i - 9;
					cells[i].d[3] = i - 4;
				}
				break;
			case 11:
			case 19:
			case 27:
				/* lower-right */
				if (cells[i - 4].color != side && cells[i - 4].type != EMPTY
						&& cells[i - 9].type == EMPTY) {
					cells[i].jumps++;
					cells[i].j[2] = i - 9;
					cells[i].d[2] = i - 4;
				}
				break;
			case 12:
			case 20:
			case 28:
				/* lower-left */
				if (cells[i - 4].color != side && cells[i - 4].type != EMPTY
						&& cells[i - 7].type == EMPTY) {
					cells[i].jumps++;
					cells[i].j[2] = i - 7;
					cells[i].d[2] = i - 4;
				}
				break;
			case 13:
			case 14:
			case 21:
			case 22:
			case 29:
			case 30:
				/* lower-left */
				if (cells[i - 4].color != side && cells[i - 4].type != EMPTY
						&& cells[i - 7].type == EMPTY) {
					cells[i].jumps++;
					cells[i].j[2] = i - 7;
					cells[i].d[2] = i - 4;
				}

				/* lower-right */
				if (cells[i - 5].color != side && cells[i - 5].type != EMPTY
						&& cells[i - 9].type == EMPTY) {
					cells[i].jumps++;
					cells[i].j[3] = i - 9;
					cells[i].d[3] = i - 5;
				}
				break;
			case 15:
			case 23:
			case 31:
				/* lower-right */
				if (cells[i - 5].color != side && cells[i - 5].type != EMPTY
						&& cells[i - 9].type == EMPTY) {
					cells[i].jumps++;
					cells[i].j[2] = i - 9;
					cells[i].d[2] = i - 5;
				}
				break;
			}
		}
		if (cells[i].jumps > 0)
			return true;
		return false;
	}

	private boolean moveUpdate(Grid[] cells, int i) {
		/*
		 * For the given position, record every plain (non-jump) move target
		 */
		if (i == -1)
			return false;
		cells[i].moves = 0;
		cells[i].m[0] = -1;
		cells[i].m[1] = -1;
		cells[i].m[2] = -1;
		cells[i].m[3] = -1;

		int state = cells[i].type;
		/* Nothing to update on an empty square */
		if (state == EMPTY)
			return false;

		// A piece that can jump gets no plain moves.
		if (cells[i].jumps > 0)
			return true;

		/*
		 * If any of your pieces have jumps, that is the only legal move you are
		 * allowed to do
		 */
		int s = 0;
		// Forced capture: this relies on jumpUpdate having already run for all 32 squares.
		do {
			if (cells[s].color == cells[i].color) {
				if (cells[s].jumps > 0) {
					return false;
				}
			}
		} while (++s < NUMBER_OF_SQUARES);

		/* Pieces that move toward higher indices */
		if (state == BLACK || state == BLACKKING || state == WHITEKING) {
			switch (i) {
			case 0: // 1, 2 and the same columns of rows 2, 4, 6 share targets
			case 1:
			case 2:
			case 8:
			case 9:
			case 10:
			case 16:
			case 17:
			case 18:
			case 24:
			case 25:
			case 26:
				// upper-left
				if (cells[i + 4].type == EMPTY) {
					cells[i].moves++;
					cells[i].m[0] = i + 4;
				}

				// upper-right
				if (cells[i + 5].type == EMPTY) {
					cells[i].moves++;
					cells[i].m[1] = i + 5; // upper-right target
				}
				break;
			case 3: // 11, 19, 27 have same targets as 3
			case 4:
			case 11:
			case 12:
			case 19:
			case 20:
			case 27:
				/* board edge, only one direction applies */
				if (cells[i + 4].type == EMPTY) {
					cells[i].moves++;
					cells[i].m[0] = i + 4;
				}
				break;
			case 5: // 13, 21 have same targets as 5
			case 6: // 14, 22 are same as 6
			case 7: // 15, 23 are same as 7
			case 13:
			case 14:
			case 15:
			case 21:
			case 22:
			case 23:
				/* upper-left */
				if (cells[i + 3].type == EMPTY) {
					cells[i].moves++;
					cells[i].m[0] = i + 3; // upper-left target
				}
				/* upper-right */
				if (cells[i + 4].type == EMPTY) {
					cells[i].moves++;
					cells[i].m[1] = i + 4; // upper-right target
				}
				break;
			}
		}

		/* Pieces that move toward lower indices */
		if (state == WHITE || state == BLACKKING || state == WHITEKING) {
			switch (i) {
			case 4: // 12, 20, 28 have same targets as 4
			case 11:
			case 12:
			case 19:
			case 20:
			case 27:
			case 28:
				// board edge, only one direction applies
				if (cells[i - 4].type == EMPTY) {
					cells[i].moves++;
					cells[i].m[2] = i - 4;
				}

				break;

			case 5: // 13, 21, 29 have same targets as 5
			case 6: // 14, 22, 30 are same as 6
			case 7: // 15, 23, 31 are same as 7
			case 13:
			case 14:
			case 15:
			case 21:
			case 22:
			case 23:
			case 29:
			case 30:
			case 31:
				/* lower-left */
				if (cells[i - 4].type == EMPTY) {
					cells[i].moves++;
					cells[i].m[2] = i - 4; // lower-left target
				}
				/* lower-right */
				if (cells[i - 5].type == EMPTY) {
					cells[i].moves++;
					cells[i].m[3] = i - 5; // lower-right target
				}
				break;
			case 8: // 9, 16, 17, 24, 25, 10, 18, 26 have same targets as 8
			case 9:
			case 10:
			case 16:
			case 17:
			case 18:
			case 24:
			case 25:
			case 26:
				// lower-left
				if (cells[i - 3].type == EMPTY) {
					cells[i].moves++;
					cells[i].m[2] = i - 3; // lower-left target
				}
				// lower-right
				if (cells[i - 4].type == EMPTY) {
					cells[i].moves++;
					cells[i].m[3] = i - 4; // lower-right target
				}
				break;
			}
		}
		if (cells[i].moves > 0)
			return true;
		return false;
	}

	/**
	 * This depends on updateGrids having filled in jumps and moves for the current board.
	 */
	public boolean isFinished(Grid[] cells, int side) {
		/*
		 * Returns true if the player has no more moves or no more pieces left
		 */
		int pieces = 0;
		int moves = 0;
		int i = 0;
		do {
			if (cells[i].color == side) {
				pieces++;
				if (cells[i].jumps > 0 || cells[i].moves > 0)
					moves++;
			}
		} while (++i < NUMBER_OF_SQUARES);
		if (pieces == 0 || moves == 0)
			return true;
		return false;
	}
	
	public AI createAI()
	{
		return new CheckersAI(this);
	}

	public boolean endOfGame() {
		return false;
	}

	public void lose() {
		/* the player whose turn it is loses */
		loser = currentTurn;
		currentPlayer = -1;
		endGame();
	}

	/**
	 * Returns true only when this move was a jump and the landed piece can jump again.
	 */
	public boolean moveChecker(int source, int dest) {
		int jumpedIndex = -1;
		grid[dest].type = grid[source].type;
		grid[dest].color = grid[source].color;
		grid[source].type = EMPTY;
		grid[source].color = EMPTY;
		/* move checker in UI */
		((WTCheckersGUI) gui).onMoveChecker(source, dest);

		/* remove the checker if a jump was used */
		for (int i = 0; i < 4; i++) {
			// These jump targets are the ones computed before this move. They must be read before
			// updateGrids below, which clears them for the now-empty source.
			if (grid[source].j[i] == dest) {
				jumpedIndex = grid[source].d[i];
				grid[jumpedIndex].type = grid[jumpedIndex].color = EMPTY;
				/* remove checker in UI */
				((WTCheckersGUI) gui).onRemoveChecker(jumpedIndex);
			}
		}
		/* update the game state */
		updateGrids(grid);
		/* See if further jumps are available */
		if (grid[dest].jumps > 0 && jumpedIndex != -1)
			return true;
		return false;
	}

	/**
	 * The order matters. Crowning comes first so a new king gets both directions. All jumps are
	 * then computed before any moves so that forced capture sees every square.
	 */
	public void updateGrids(Grid[] cells) {
		int i;

		/* Crown WHITE pieces that reached the first row */
		i = 0;
		do {
			if (cells[i].type == WHITE) {
				cells[i].type = WHITEKING;
				// Only the live board notifies the GUI. Any other array passed in is updated
				// silently.
				if (cells == this.grid) {
					((WTCheckersGUI) gui).onCrownChecker(i);
				}
			}
		} while (++i < 4);

		/* Crown BLACK pieces that reached the last row */
		i = 28;
		do {
			if (cells[i].type == BLACK) {
				cells[i].type = BLACKKING;
				if (cells == this.grid) {
					((WTCheckersGUI) gui).onCrownChecker(i);
				}
			}
		} while (++i < NUMBER_OF_SQUARES);

		i = 0;
		do {
			jumpUpdate(cells, i);
		} while (++i < NUMBER_OF_SQUARES);
		i = 0;
		do {
			moveUpdate(cells, i);
		} while (++i < NUMBER_OF_SQUARES);
	}

	public boolean isMoveable(int source) {
		return isMoveable(grid, currentTurn, source);
	}
}
