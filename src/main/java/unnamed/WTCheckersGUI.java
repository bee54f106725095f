/*
 * Draws and drives a 3D checkers board on top of WTGameGUI: it builds the board squares, the
 * stacked pieces and two color-choice pieces, lets the human pick a color and then move, and plays
 * the rule engine's moves back as animations. The rules callbacks only queue CheckerEvents in the
 * shared events vector, and onRenderEvent runs them one at a time, waiting for each piece's
 * animation to end. The opening sequence is a state machine in renderState: a color click sets
 * START, then WAIT, JUMP deals pieces onto the board in pairs, and READY unlocks the start
 * control. onCreateScene builds the checkers and squares arrays that the other methods index.
 */
package unnamed;

import game.AI;
import game.GameStage;
import game.Player;

import gui.wt.WTChecker;
import gui.wt.WTGameGUI;
import gui.wt.WTSquare;

import java.util.Enumeration;

import wildtangent.webdriver.WTAudioClip;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTEvent;
import wildtangent.webdriver.WTObject;
import wildtangent.webdriver.WTOnLoadEvent;

import wtstagehand.Light;
import wtstagehand.Stage;
import wtstagehand.Vector3D;
import wtstagehand.action.Action;
import wtstagehand.action.Hover3D;

public class WTCheckersGUI extends WTGameGUI implements CheckersConstants, CheckerEvents, WTOnLoadEvent {
	public CheckersRules rules;
	/**
	 * choosing is true between onStart and the color click; multiJumps keeps the jumping piece
	 * selected while rules.moveChecker reports more jumps; switchTurns defers rules.nextTurn until
	 * queued animations finish.
	 */
	private boolean choosing = false, playing = false, incomplete, multiJumps = false, switchTurns = false;
	private CheckerEvent currentEvent;
	private String AUDIO_EXT = "_ADPCM.wwv";
	
	Light chooseLight;
	WTChecker highlightedChecker, checkerOptions[], checkers[], dieChecker;
	WTSquare highlightedSquare, selectedSquare, jumpSquare, squares[];
	
	Hover3D hover;
	WTAudioClip placePeice, jump, die, crown;
	WTBitmap red, black;
	private int start_i, start_j, end_i, end_j;
	
	boolean playerWins;
	/**
	 * Holds the winning color until the end-of-game animation runs in onRenderEvent, and -1 when
	 * there is none.
	 */
	int win = -1;
	
	private static final int NONE  = 0;
	private static final int START = 1;
	private static final int WAIT  = 2;
	private static final int JUMP  = 3;
	private static final int READY = 4;
	
	/**
	 * waitTime is a delay in Stage.RUN_TIME units measured from runTime, and jumpIndex counts the
	 * piece pairs already dealt in the JUMP state.
	 */
	private int renderState = NONE, waitTime = 0, jumpIndex;
	private long runTime = 0;
	
	public WTCheckersGUI(GameStage stage) {
		super(stage);
	
		// Clips are loaded only when this status check is false, and every later start() call
		// repeats the same check, so the clips are never played when they were not created.
		if (!stage.scene.getInitStatus(3)) {
			placePeice = stage.scene.createAudioClip(Stage.AUDIO_PATH + "placepiece" + AUDIO_EXT);
			jump = stage.scene.createAudioClip(Stage.AUDIO_PATH + "jump" + AUDIO_EXT);
			die = stage.scene.createAudioClip(Stage.AUDIO_PATH + "die" + AUDIO_EXT);
			crown = stage.scene.createAudioClip(Stage.AUDIO_PATH + "crown" + AUDIO_EXT);
		}
		
		new CheckerEvent(0, 0, 0);
	}
	
	public void onLoadComplete(WTObject object) {
		// Each of the three bitmaps calls back here, and the tiles are painted only once all three
		// have loaded, whichever finishes last.
		if (red.isLoaded() && black.isLoaded() && table.bitmap.isLoaded()) {
			for (int i = 0; i < SQUARES_PER_ROW; i++) {
				for (int j = 0; j < SQUARES_PER_ROW; j++) {
					// (i + j) % 2 alternates red and black tiles like a chessboard, each copied
					// into its own PIXELS_PER_SQUARE cell of the table bitmap.
					table.bitmap.copyRect((i + j)%2 == 0 ? red : black, 0, 0, 0, 63, 63, 41 + i * PIXELS_PER_SQUARE, 47 + j * PIXELS_PER_SQUARE, PIXELS_PER_SQUARE, PIXELS_PER_SQUARE);
				}
			}
			table.setTexture(table.bitmap);
		}
	}
	
	public void endTheFUCKINGGAME() {
		// Maps rules.loser to the winning color: 0 gives -1 (no winner), 1 gives 2, and any other
		// value gives 1.
		win = rules.loser == 0 ? -1 : rules.loser == 1 ? 2 : 1;
		playerWins = win == CheckersRules.playerColor;
		playing = false;
		super.endTheFUCKINGGAME();
		super.onEndGame();
	}
	
	public void destroy() {
		black = red = null;
		chooseLight = null;
		crown = die = jump = placePeice = null;
		
		super.destroy();
	}
	
	public void resetBoard() {
		stage.camera.setOrientation(0,1,0,0);
		
		table.snapTo(0);
		
		for (int i = checkers.length - 1; i >= 0; i--) {
			checkers[i].reset();
			// Color 1 pieces stack at x = -1.3125 and the others at +1.3125; each side's index
			// within its side sets its height in 0.05 steps, so the side's first piece sits
			// highest and its last piece sits at 0.05.
			checkers[i].setPosition(1.3125f * (checkers[i].color == 1 ? -1 : 1), 0.05f * (CHECKERS_PER_SIDE - (checkers[i].color == 1 ? i : i - CHECKERS_PER_SIDE)), 0);
		}
		
		turnOffSquares();
		if (selectedSquare != null) {
			selectedSquare.setSelect(false);
			selectedSquare = null;
		}
	}
	
	public void onRemoveChecker(int index) {
		events.addElement(new CheckerEvent(index, -1, EVENT_REMOVE));
	}
	
	private void turnOffSquares() {
		for (int i = 0; i < squares.length; i++) {
			squares[i].setHighlight(false);
		}
		
		highlightedSquare = null;
	}
	
	public void onCreateScene() {
		red = stage.createBitmap(Stage.MODELS_PATH + "redsquare.wjp", true);
		black = stage.createBitmap(Stage.MODELS_PATH + "blacksquare.wjp", true);
		
		red.setOnLoad(this);
		black.setOnLoad(this);
		table.bitmap.setOnLoad(this);
	
		hover = (Hover3D)table.createAction("Hover3D", table);
		hover.setProperties(null, null, 10000, 0, 0, -1, true);
		hover.height = 0.15f;
		
		checkers = new WTChecker[NUMBER_OF_CHECKERS];
		for (int i = checkers.length - 1; i >= 0; i--) {
			checkers[i] = new WTChecker(table, i < CHECKERS_PER_SIDE ? 1 : 2);
			checkers[i].setPosition(1.3125f * (checkers[i].color == 1 ? -1 : 1), 0.05f * (CHECKERS_PER_SIDE - (checkers[i].color == 1 ? i : i - CHECKERS_PER_SIDE)), 0);
		}
		
		squares = new WTSquare[NUMBER_OF_SQUARES];
		for (int i = 0; i < NUMBER_OF_SQUARES; i++) {
			squares[i] = new WTSquare(table, null);
			squares[i].index = i;
			
			// Four playable squares per row: j is the row and k the column, shifted one left on
			// odd rows. For example, i = 5 gives j = 1 and k = 11 % 8 - 1 = 2.
			int j = i/4, k = (2*i + 1)%8 - j%2;
			squares[i].setPosition(-WTSquare.X_GRID + (k * WTSquare.GRID_SIZE), 0, -WTSquare.Y_GRID - (j * WTSquare.GRID_SIZE));
		}
		
		checkerOptions = new WTChecker[2];
		for (int i = 0; i < checkerOptions.length; i++) {
			// The two color-choice pieces belong to the stage, not the table, so they do not move
			// with the board; they stay invisible until onStart fades them in.
			checkerOptions[i] = new WTChecker(stage, i == 0 ? 1 : 2);
			checkerOptions[i].setOpacity(0);
		}
	}
	
	public void setTextures(boolean inited) {
		for (int i = 0; i < checkers.length; i++) {
			checkers[i].texture();
		}
		
		for (int i = 0; i < checkerOptions.length; i++) {
			checkerOptions[i].texture();
		}
	}
	
    public void onEndGame() {
    	stage.phoneHome(playerWins ? 2 : 3);
    	// A loser of 1 prints "Black Wins!", and any other value prints "White Wins!".
    	setStatus((rules.loser == 1 ? "Black" : "White") + " Wins!");
    }
    
    private void swapPositions() {
    	// Swaps the values of the first two keys that gamePlayers enumerates;
    	// Enumeration.nextElement throws if the map holds fewer than two.
    	Enumeration keys = gamePlayers.keys();
    	Object player1 = keys.nextElement();
    	Object player2 = keys.nextElement();
    	
    	Object temp = gamePlayers.get(player1);
    	gamePlayers.put(player1, gamePlayers.get(player2));
    	gamePlayers.put(player2, temp);
    }
    
	/**
	 * Returns true only for a piece that is not one of the board checkers, which here means one of
	 * the color-choice pieces.
	 */
	private boolean isChooseChecker(WTChecker checker) {
		boolean clear = true;
		for (int i = 0; i < checkers.length; i++) {
			if (checker == checkers[i]) {
				clear = false;
				break;
			}
		}
		
		return clear;
	}
	
	public void onMoveChecker(int start, int end) {
		events.addElement(new CheckerEvent(start, end, EVENT_MOVE));
	}

	public void onCrownChecker(int index) {
		events.addElement(new CheckerEvent(index, -1, EVENT_CROWN));
	}
	
	public void onMouseEvent(WTEvent evt) {
		// All clicks and hovers are ignored while any board piece is animating.
		for (int i = 0; i < checkers.length; i++) {
			if (checkers[i].isPlaying()) {
				return;
			}
		}
		
		int type = evt.getType();
		WTObject o = evt.getObject();
		
		if (!choosing && (canRotate(type, o) || rotatingTable)) {
			super.onMouseEvent(evt);
			return;
		}
		
		if (playing) {
			if (choosing) {
				if (o != null && o.getUserData() instanceof WTChecker) {
					WTChecker checker = (WTChecker)o.getUserData();
					
					if (checker.fade.isPlaying() || !isChooseChecker(checker)) {
						return;
					}
					
					if (type == 7) {
						choosing = false;
						
						for (int i = 0; i < checkerOptions.length; i++) {
							if (checkerOptions[i] != checker) {
								if (GameStage.animation) {
									checkerOptions[i].scale.setProperties(null, new Vector3D(0), 500, 0, 0, 0, false);
									checkerOptions[i].scale.play();
								} else {
									checkerOptions[i].setScale(0);
								}
								
								// Only the first option that is not the clicked one shrinks; with
								// two options that is the other color.
								break;
							}
						}
						
						highlightedChecker = checker;
						
						// Choosing color 1 swaps which player each gamePlayers key maps to.
						if (checker.color == 1) {
							swapPositions();
						}
						
						if (GameStage.audio && !stage.scene.getInitStatus(3)) {
							placePeice.start();
						}
						highlightedChecker.playSelect();
						highlightedChecker.container.setPickPriority(0);
						
						// Stops the idle hover and eases the table back to zero rotation over
						// 1000.
						if (hover.isPlaying()) {
							hover.stop();
							
							Action rotate = table.createAction("Move3D", table);
							rotate.setProperties(null, new Vector3D(0), 1000, 0, 0, 0, false);
							rotate.play();
						}
						renderState = START;
						
						return;
					} else if (highlightedChecker != checker) {
						if (highlightedChecker != null) {
							highlightedChecker.stop();
						}
						highlightedChecker = checker;
						highlightedChecker.play();
					}
				} else if (highlightedChecker != null){
					highlightedChecker.stop();
					highlightedChecker = null;
				}
			} else if (!switchTurns && events.size() == 0 && currentPlayer == gamePlayers.get(rules.players.elementAt(0))) {
				if (o != null && o.getUserData() instanceof WTSquare) {
					WTSquare square = (WTSquare)o.getUserData();
					
					if (highlightedSquare != null && square != highlightedSquare) { //Turn off highlighting
						highlightedSquare.setHighlight(false);
						highlightedSquare = null;
					}
					
					if (type == 7) {
						boolean deselect = selectedSquare == square, moved = false;
						
						if (selectedSquare != null) {
							int start = selectedSquare.index, end = square.index;
							
							moved = selectedSquare != square && rules.isMoveable(start, end);
							
							// During a multi-jump the selection stays on the jumping piece unless
							// a move was actually made.
							if (!multiJumps || moved) {
								selectedSquare.setSelect(false);
								selectedSquare = null;
							}
							
							if (moved) {	
								turnOffSquares();
								// The assignment is intended: a true result means the same piece
								// must jump again, so it stays selected and the turn does not
								// switch.
								if (multiJumps = rules.moveChecker(start, end)) {
									selectedSquare = square;
									square.setSelect(true);
								} else {
									switchTurns = true;
								}
								
								return;
							} else if (multiJumps) {
								return;
							}
						}
						
						if (!deselect && rules.isMoveable(square.index)) {
							selectedSquare = square;
							square.setSelect(true);
						}
						
						if (!square.selected && rules.isMoveable(square.index)) {
							highlightedSquare = square;
							square.setHighlight(true);
						}
					} else {
						// While a piece is selected, hovering highlights legal destinations;
						// otherwise it highlights pieces that can move.
						boolean highlight = selectedSquare != null ? 
									rules.isMoveable(selectedSquare.index, square.index) : 
									rules.isMoveable(square.index);
						
						if (highlight && !square.highlighted && highlightedSquare != square) {
							highlightedSquare = square;
							square.setHighlight(true);
						}
					}	
					
				} else if (highlightedSquare != null){
					highlightedSquare.setHighlight(false);
					highlightedSquare = null;
				}
			}
		}
	}
	
	public void onRenderEvent(WTEvent evt) {
		if (rules == null) {
			// Caches the superclass rules as CheckersRules on the first frame.
			rules = (CheckersRules)super.rules;
		}
		
		if (choosing) {
			return;
		} else if (renderState != NONE) {
			switch (renderState) {
				case START:
					// START falls through to WAIT with no break, so the wait check runs in the
					// same frame.
					rules.newGame(highlightedChecker.color);
					if (GameStage.animation && highlightedChecker.isPlaying()) {
						// With animation, color 1 waits a fixed 5000 and color 2 waits three
						// quarters of its spin; without animation the wait check passes at once.
						waitTime = Math.round(highlightedChecker.color == 1 ? 5000 : highlightedChecker.spin.duration * 0.75f);
					}
					runTime = Stage.RUN_TIME;
					renderState = WAIT;
				case WAIT:
					if (!GameStage.animation || Stage.RUN_TIME - runTime > waitTime) {
						if (highlightedChecker.color == 1) {
							table.snapTo(180);
						}
						
						renderState = JUMP;
						jumpIndex = 0;
						
						if (!GameStage.animation) {
							highlightedChecker.selection.stop();
							highlightedChecker.stop();
							highlightedChecker.setScale(0);
						}
						highlightedChecker = null;
						return;
					}
					break;
				case JUMP:
					if (Stage.RUN_TIME - runTime > waitTime) {
						// Each pass deals one pair: the next color 1 piece to
						// squares[CHECKERS_PER_SIDE + jumpIndex + 8] and the matching color 2
						// piece to squares[jumpIndex], the second playing the place sound.
						checkers[jumpIndex].jumpTo(squares[CHECKERS_PER_SIDE + jumpIndex + 8], null);
						checkers[jumpIndex + CHECKERS_PER_SIDE].jumpTo(squares[jumpIndex], placePeice);
						
						if (GameStage.animation) {
							// The next pair starts a quarter of the way into this jump, so the
							// jumps overlap.
							waitTime = (int)(checkers[jumpIndex].jump.duration * 0.25f);
							runTime = Stage.RUN_TIME;
						}
						
						jumpIndex++;
						// Dealing stops once jumpIndex pairs cover every checker, that is, after
						// NUMBER_OF_CHECKERS / 2 passes.
						if (jumpIndex * 2 >= checkers.length) {
							renderState = READY;
						}
					}
					break;
				case READY:
					controlBox.start.setLocked(false);
					renderState = NONE;
				default:
					break;
			}
			return;
		}
		
		// When a human Player is next in the queue and nothing is animating, squares whose grid
		// entry has jumps for the side to move are highlighted.
		if (events.size() > 0 && events.firstElement() instanceof Player && !(events.firstElement() instanceof AI)) {
			for (int i = 0; i < checkers.length; i++) {
				if (checkers[i].isPlaying()) {
					return;
				}
			}
			
			for (int i = 0; i < rules.grid.length; i++) {
				squares[i].setHighlight(rules.grid[i].jumps > 0 && rules.grid[i].color == rules.currentTurn);
			}
		}
		
		super.onRenderEvent(evt);
		
		// The turn switch also waits for a captured piece's fade, so nextTurn never starts while
		// it is still dying.
		if ((switchTurns && events.size() == 0 && (dieChecker == null || !dieChecker.fade.isPlaying()))) {			
			switchTurns = false;
			rules.nextTurn();
			// The Player just queued is taken off by the next frame.
			return;
		}
		
		if ((win != -1) && events.size() == 0) { //Dance monkey, Dance!
			// Pieces of the winning color play their win animation, and the living pieces of the
			// other side die; win is then reset so this runs once.
			for (int i = 0; i < squares.length; i++) {
				if (squares[i].checker != null) {
					if (squares[i].checker.color == win) {
						squares[i].checker.win();
					} else if (!squares[i].checker.dead) {
						squares[i].checker.die();
					}
				}
			}
			
			win = -1;
		}
		
		// Queued events wait until thinkTime has passed.
		if (thinkTime > Stage.RUN_TIME || events.size() == 0) {
			return;
		}
		
		if (events.size() > 0 && currentEvent == null) {
			currentEvent = (CheckerEvent)events.firstElement();
			
			switch (currentEvent.event) {
			case EVENT_MOVE:
				// The moving piece is read from the from square when the event runs, not when it
				// was queued, because earlier moves update the squares.
				currentEvent.checker = squares[currentEvent.from].checker;
				
				currentEvent.checker.jumpTo(squares[currentEvent.to], jump);
				squares[currentEvent.from].checker = null;
				
				return;
			case EVENT_REMOVE:
				// A removal uses the piece captured when the event was created; it is kept in
				// dieChecker so the turn switch can wait for its fade.
				dieChecker = currentEvent.checker;
				
				currentEvent.checker.die();
				if (GameStage.audio && !stage.scene.getInitStatus(3)) {
					die.start();
				}
				
				break;
			case EVENT_CROWN:
				// The crown sound plays only for a piece that is not already a king.
				if (!squares[currentEvent.from].checker.king && GameStage.audio && !stage.scene.getInitStatus(3)) {
					crown.start();
				}
				squares[currentEvent.from].checker.crown();
				
				return;
			}
		} else {
			// An event stays at the head of the queue until its piece stops animating; it is then
			// dropped and the next frame starts the following event.
			if (currentEvent.checker == null || !currentEvent.checker.isPlaying()) {
				events.removeElement(currentEvent);
				currentEvent = null;
			}
			return;
		}
	}
	
	public void onCreatePlayers(int player1, int player2) {
		super.onCreatePlayers(player1, player2);
		
		if (GameStage.animation) {
			hover.play();
		}
	}
	
	public void onStart() {
		super.onStart();
		
		resetBoard();
		
		setStatus("Choose Your Color.");
		
		playing = true;
		choosing = true;
		// Options are placed from the camera's absolute position, scaled by 0.65, so they appear
		// in front of the viewer.
		Vector3D pos = new Vector3D(stage.camera.camera.getAbsolutePosition());
		for (int i = 0; i < checkerOptions.length; i++) {
			// The two options are placed mirrored in x, and setConstantRotation below spins them in
			// opposite directions.
			Vector3D newPos = new Vector3D((pos.x + 0.45f) * (i == 0 ? -1 : 1) * 0.65f, pos.y * 0.65f, (pos.z + 0.65f) * 0.65f);
			
			checkerOptions[i].reset();
			checkerOptions[i].setOrientation(1,0,0,-90);
			// High pick priority lets the options receive clicks ahead of the board; the chosen
			// one is dropped to 0 when clicked.
			checkerOptions[i].container.setPickPriority(255);
			
			checkerOptions[i].setConstantRotation(0,1,0, (GameStage.animation ? 45 : 0) * (i == 0 ? -1 : 1));
			checkerOptions[i].group.setAbsolutePosition(newPos.x, newPos.y, newPos.z);			
			checkerOptions[i].container.setPosition(0, 0, 0);
			
			checkerOptions[i].move.setProperties(newPos, new Vector3D(newPos.x, newPos.y + 0.1f, newPos.z - 0.25f), 1000, 0, 0, 0, false);
			checkerOptions[i].fade.setProperties(new Vector3D(0), new Vector3D(255), 1500, 0, 0, 0, false);
			// The scale pulse from 1 to 1.25 loops, but it only plays when the hovered option is
			// highlighted.
			checkerOptions[i].scale.setProperties(new Vector3D(1), new Vector3D(1.25f), 1000, 0, 0, -1, true);
			
			if (GameStage.animation){
				checkerOptions[i].fade.play();
			} else {
				checkerOptions[i].setOpacity(255);
			}
		}
	}
	
	/**
	 * event is one of the CheckerEvents codes, and to is -1 for a removal or a crown. checker is
	 * the piece on the from square at the time the event is created.
	 */
	public class CheckerEvent {
		int from, to, event;
		WTChecker checker;
		
		public CheckerEvent(int start, int end, int type) {
			from = start;
			to = end;
			
			event = type;
			
			// squares must already exist when an event is created, since the piece on the from
			// square is read here.
			checker = squares[from].checker;
		}
	}
}
