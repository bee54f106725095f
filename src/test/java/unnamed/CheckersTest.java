/*
 * Drives a Checkers stage through ConsoleHost commands as a user would: start, color, hover,
 * click, drag and quit, each of which runs frames until the human is to move or the game ends,
 * then returns the status lines and the board. Helpers start a game as colour 2, write a layout
 * straight into both the rules' grid and the GUI's checkers, and read the board back while
 * asserting that both agree. Page keeps the result reported to the hosting site, so the tests can
 * check who won.
 */
package unnamed;

import static org.junit.Assert.*;

import game.AI;
import game.Player;
import gui.wt.WTChecker;
import gui.wt.WTSquare;

import org.junit.Test;

/**
 * Plays the game through the console host, as a user does.
 */
public class CheckersTest implements CheckersConstants {
	/** A stage that keeps what it reports to the hosting site. */
	static class Page extends Checkers {
		/**
		 * Last value passed to phoneHome; the tests expect 3 when the computer wins and 2 when the
		 * player wins.
		 */
		int result;

		public void phoneHome(int result) {
			this.result = result;
		}
	}

	/**
	 * Each parameter must contain '=', since ConsoleHost splits at it; the stage is started before
	 * this returns.
	 */
	static ConsoleHost host(Checkers stage, String... parameters) {
		return new ConsoleHost(stage, parameters);
	}

	/** Starts a game as black, the player to move. */
	static ConsoleHost game(Checkers stage, String... parameters) throws InterruptedException {
		ConsoleHost host = host(stage, parameters);
		host.command("start");
		// Clicks the second colour option, so the player takes colour 2, which moves first.
		host.command("color 2");
		return host;
	}

	static CheckersRules rules(ConsoleHost host) {
		// The cast holds for Checkers, whose rules startsChoosesAndLeaves checks are
		// CheckersRules.
		return (CheckersRules)host.stage.rules;
	}

	/**
	 * Puts the pieces of a layout, w b W B or . for each square from 0 to 31, on the board and in
	 * the rules, and begins the player's turn there.
	 */
	static void position(ConsoleHost host, String layout) throws InterruptedException {
		// Spaces only group the rows of four; what remains must be exactly 32 characters, one per
		// square.
		layout = layout.replace(" ", "");
		CheckersRules rules = rules(host);
		WTCheckersGUI gui = host.gui;
		for (int i = 0; i < gui.checkers.length; i++) {
			// Clears every checker's square first, so squares left over from the game in progress
			// end up empty.
			gui.checkers[i].reset();
		}
		// Next unused checker per colour; more than 12 pieces of one colour would run into the
		// other colour's checkers or off the array.
		int[] next = {0, 12}; // checkers 0-11 are colour 1 and 12-23 colour 2
		for (int i = 0; i < 32; i++) {
			int type = ".wbWB".indexOf(layout.charAt(i));
			rules.grid[i].type = type;
			// Letter index gives the colour: w 1 and W 3 give 2 - 1 = 1, b 2 and B 4 give 2 - 0 =
			// 2, and an empty square gets 0.
			rules.grid[i].color = type == 0 ? 0 : 2 - type % 2;
			if (type > 0) {
				// For example, the first b takes checker 12 and moves next[1] on to 13.
				WTChecker checker = gui.checkers[next[rules.grid[i].color - 1]++];
				// A null clip keeps it silent; jumpTo also sets the square's checker.
				checker.jumpTo(gui.squares[i], null);
				if (type > 2) {
					checker.crown();
				}
			}
		}
		rules.updateGrids(rules.grid);
		// Queues the first player, so the next frame in settle makes it the player's turn and sets
		// the status.
		gui.events.addElement(rules.players.elementAt(0));
		host.settle();
	}

	/** The board as the squares show it, in the layout's letters, after checking the rules agree. */
	static String board(ConsoleHost host) {
		String board = "";
		for (int i = 0; i < 32; i++) {
			WTChecker checker = host.gui.squares[i].checker;
			// The inverse of the layout letters: a black king gives 2 + 2 = 4, which is 'B'.
			int type = checker == null ? 0 : checker.color + (checker.king ? 2 : 0);
			assertEquals("square " + i, rules(host).grid[i].type, type);
			// A space follows each row of four except the last, giving 32 letters and 7 spaces.
			board += ".wbWB".charAt(type) + (i % 4 == 3 && i < 31 ? " " : "");
		}
		return board;
	}

	static WTSquare square(ConsoleHost host, int index) {
		return host.gui.squares[index];
	}

	@Test
	public void startsChoosesAndLeaves() throws Exception {
		ConsoleHost host = host(new Checkers(), "player_name=Ann");
		WTCheckersGUI gui = host.gui;
		assertTrue(host.stage.rules instanceof CheckersRules);
		assertTrue(host.stage.game instanceof CheckersGame);
		assertEquals(24, gui.checkers.length);
		assertEquals(32, gui.squares.length);
		assertNotNull(gui.table.texture);
		assertEquals("Ann", ((Player)host.stage.rules.players.elementAt(0)).name);
		assertTrue(host.stage.rules.players.elementAt(1) instanceof AI);

		assertTrue(host.command("start").startsWith("Choose Your Color."));
		assertTrue(gui.controlBox.start.locked);

		// Quit calls exit, which destroys the GUI and drops it from the stage.
		assertNull(host.command("quit"));
		assertNull(host.stage.gui);
		assertNull(gui.table);
	}

	@Test
	public void newGameAsWhiteTurnsTheTable() throws Exception {
		ConsoleHost host = host(new Checkers(), "player_name=Ann", "animation=true", "audio=true");
		host.command("start");
		String shown = host.command("color 1");
		assertTrue(shown.startsWith("Ann's Turn."));
		assertEquals("bbbb bbbb bbbb .... .... wwww wwww wwww", board(host));
		assertFalse(host.gui.controlBox.start.locked);
		// Choosing colour 1 turns the table half round and seats the player as 1.
		assertEquals(180, host.gui.table.angle);
		assertEquals(Integer.valueOf(1), host.gui.gamePlayers.get(rules(host).players.elementAt(0)));
		assertEquals(WHITE, rules(host).currentTurn);
	}

	@Test
	public void playerMovesAndComputerReplies() throws Exception {
		ConsoleHost host = game(new Checkers(), "player_name=Ann", "animation=false", "skill=1");
		String start = board(host);

		host.command("hover 9");
		assertTrue(square(host, 9).highlighted);
		host.command("click 21"); // the computer's checker
		host.command("click 5"); // hemmed in by its own side
		// Neither the computer's checker nor a blocked one of the player's can be selected.
		assertFalse(square(host, 21).selected || square(host, 5).selected);

		host.command("click 9");
		assertTrue(square(host, 9).selected);
		host.command("hover 18");
		assertFalse(square(host, 18).highlighted);
		host.command("click 18"); // not a move of 9
		assertEquals(start, board(host));

		host.command("click 9");
		String shown = host.command("click 13");
		assertTrue(shown.startsWith("Computer's Turn.\nAnn's Turn."));
		String after = board(host);
		// Square 9 is now empty and 13 holds the moved man.
		assertTrue(after.startsWith("bbbb bbbb b.bb .b.."));
		// From index 25 on are rows 5 to 7, where white began with 12 men; one has moved out,
		// leaving 11.
		assertEquals(11, after.substring(25).replace(".", "").replace(" ", "").length());
		assertEquals(6, ((CheckersAI)rules(host).players.elementAt(1)).MaxSteps);
	}

	@Test
	public void playerMovesSecondWhenTheGameSaysSo() throws Exception {
		Checkers second = new Checkers() {
			public void load() {
				gui = new WTCheckersGUI(this);
				// Passing false as turn makes the computer move first.
				rules = new CheckersRules(gui);
				game = new CheckersGame(rules, getParameter("player_name"), false);
			}
		};
		ConsoleHost host = host(second, "player_name=Ann", "animation=false");
		host.command("start");
		assertTrue(host.command("color 2").startsWith("Computer's Turn.\nAnn's Turn."));
		assertTrue(board(host).endsWith("wwww wwww"));
		// Row 5 starts with four white men; after one computer move, three remain there.
		assertEquals(3, board(host).substring(25, 29).replace(".", "").length());
	}

	@Test
	public void captureIsForcedAndAChainKeepsItsChecker() throws Exception {
		ConsoleHost host = game(new Checkers(), "player_name=Ann", "animation=false");
		// Black at 1 can jump white at 5 and land on 8, so the man at 10 is not offered.
		position(host, ".b.. .w.. ..b. .w.. .... .... .... ..w.");
		assertTrue(square(host, 1).highlighted);
		assertFalse(square(host, 10).highlighted);

		host.command("click 10"); // a plain move while a capture exists
		assertFalse(square(host, 10).selected);
		host.command("click 1");
		host.command("click 8");
		assertEquals(".... .... b.b. .w.. .... .... .... ..w.", board(host));
		assertTrue(square(host, 8).selected);

		host.command("click 10"); // nothing else moves until the chain ends
		assertTrue(square(host, 8).selected);
		assertFalse(square(host, 10).selected);

		// The chain goes on from 8 over 13 to 17, then the computer replies with its man at 30.
		host.command("click 17");
		String after = board(host);
		assertTrue(after.startsWith(".... .... ..b. .... .b.. "));
		assertFalse(after.endsWith("..w."));
	}

	@Test
	public void menOfBothColoursAreCrowned() throws Exception {
		ConsoleHost host = game(new Checkers(), "player_name=Ann", "animation=false");
		// Black moves towards higher numbers and white towards lower ones; both reach the far row
		// and are crowned.
		position(host, ".... ..w. .... .... .... .... .b.. ....");
		host.command("click 25");
		host.command("click 29");
		String after = board(host);
		assertTrue(after.endsWith(".B.."));
		assertTrue(after.startsWith(".W.. ....") || after.startsWith("..W. ...."));
	}

	@Test
	public void computerWinsByTakingTheLastPiece() throws Exception {
		Page page = new Page();
		ConsoleHost host = game(page, "player_name=Ann", "animation=false");
		// After black goes from 5 to 9, white at 13 can take it, leaving a single piece.
		position(host, ".... .b.. .... .w.. .... .... .... ....");
		String shown = host.command("click 5") + host.command("click 9");
		assertTrue(shown.contains("White Wins!"));
		assertEquals(3, page.result);
		assertEquals(-1, rules(host).currentPlayer);
		assertEquals(1, board(host).replace(".", "").replace(" ", "").length());
	}

	@Test
	public void playerWinsWhenTheComputerCannotMove() throws Exception {
		Page page = new Page();
		ConsoleHost host = game(page, "player_name=Ann", "animation=false");
		// Once black goes from 9 to 13, white at 4 has no move, so black wins.
		position(host, "b... w... .b.. .... .... .... .... ....");
		WTChecker loser = square(host, 4).checker;
		host.command("click 9");
		assertTrue(host.command("click 13").contains("Black Wins!"));
		assertEquals(2, page.result);
		assertTrue(loser.dead);
		assertNull(square(host, 4).checker);
		assertFalse(square(host, 0).checker.dead || square(host, 13).checker.dead);

		// A new Start clears every square.
		assertTrue(host.command("start").startsWith("Choose Your Color."));
		for (int i = 0; i < 32; i++) {
			assertNull(square(host, i).checker);
		}
	}

	@Test
	public void dragTurnsTheTable() throws Exception {
		ConsoleHost host = host(new Checkers(), "player_name=Ann", "animation=false");
		host.command("start");
		host.command("drag 50"); // the colour is being chosen
		assertEquals(0, host.gui.table.angle);
		host.command("color 2");
		// Press at x 0 and move to 100: snapTo(0 + 100 - 0) turns the table 100 degrees, and the
		// release ends the drag.
		host.command("drag 100");
		assertEquals(100, host.gui.table.angle);
		assertFalse(host.gui.rotatingTable);
		host.command("click 9");
		assertTrue(square(host, 9).selected);
		host.command("start");
		// Starting again turns the table back to 0.
		assertEquals(0, host.gui.table.angle);
	}
}
