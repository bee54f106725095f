// Stand-in for the web page that hosted the stage and the renderer plug-in: a console host. It
// starts unnamed.Checkers with name=value arguments as the page's parameters, runs its frames and
// turns typed commands into a press of Start and mouse events. It lies in the package unnamed to
// reach the squares.
package unnamed;

import gui.wt.WTChecker;
import gui.wt.WTSquare;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import wildtangent.webdriver.WTEvent;
import wildtangent.webdriver.WTObject;

import wtstagehand.Stage;

public class ConsoleHost {
	public Checkers stage;
	WTCheckersGUI gui;
	private String shown;
	private long started = System.currentTimeMillis();
	private WTEvent frame = new WTEvent(0, null, 0);

	public ConsoleHost(Checkers stage, String[] parameters) {
		this.stage = stage;
		for (int i = 0; i < parameters.length; i++) {
			int split = parameters[i].indexOf('=');
			stage.parameters.put(parameters[i].substring(0, split), parameters[i].substring(split + 1));
		}
		stage.start();
		gui = (WTCheckersGUI)stage.gui;
	}

	/**
	 * Runs one command and returns what it shows, or null when the host is left.
	 */
	public String command(String line) throws InterruptedException {
		String[] words = line.trim().split(" +");
		if (words[0].equals("start")) {
			gui.controlBox.start.press();
		} else if (words[0].equals("color")) {
			mouse(7, gui.checkerOptions[Integer.parseInt(words[1]) - 1].container, 0);
		} else if (words[0].equals("hover")) {
			mouse(4, gui.squares[Integer.parseInt(words[1])].container, 0);
		} else if (words[0].equals("click")) {
			mouse(7, gui.squares[Integer.parseInt(words[1])].container, 0);
		} else if (words[0].equals("drag")) {
			mouse(5, gui.table.container, 0);
			mouse(4, gui.table.container, Integer.parseInt(words[1]));
			mouse(6, gui.table.container, Integer.parseInt(words[1]));
		} else if (words[0].equals("quit")) {
			stage.exit();
			return null;
		} else {
			return "commands: start, color 1|2, hover N, click N, drag DX, quit\n";
		}
		return settle();
	}

	private void mouse(int type, WTObject object, int x) {
		stage.mouse(new WTEvent(type, object, x));
	}

	/**
	 * Runs frames until nothing is queued and the player is to move or the game is over, held over
	 * a few frames, since the turn passes a frame after the queue empties. Returns each status
	 * change and the board.
	 */
	public String settle() throws InterruptedException {
		String out = "";
		for (int still = 0; still < 3; ) {
			Thread.sleep(10);
			Stage.RUN_TIME = System.currentTimeMillis() - started;
			stage.render(frame);
			if (gui.status != null && !gui.status.equals(shown)) {
				shown = gui.status;
				out += shown + "\n";
			}
			boolean waiting = gui.events.size() == 0 && (stage.rules.currentPlayer == -1
					|| gui.currentPlayer == gui.gamePlayers.get(stage.rules.players.elementAt(0)));
			still = waiting ? still + 1 : 0;
		}
		return out + board();
	}

	/**
	 * The board as the squares show it: w and b for men of colour 1 and 2, W and B for kings, . for
	 * an empty dark square, [x] selected and (x) highlighted; each row ends with its squares' numbers.
	 */
	String board() {
		String out = "table " + gui.table.angle + "\n";
		for (int row = 0; row < 8; row++) {
			char[] line = "                        ".toCharArray();
			String numbers = "";
			for (int i = row * 4; i < row * 4 + 4; i++) {
				WTSquare square = gui.squares[i];
				WTChecker checker = square.checker;
				int at = new CheckerSquare(i).getColumn() * 3;
				line[at] = square.selected ? '[' : square.highlighted ? '(' : ' ';
				line[at + 1] = checker == null ? '.' : (checker.king ? "WB" : "wb").charAt(checker.color - 1);
				line[at + 2] = square.selected ? ']' : square.highlighted ? ')' : ' ';
				numbers += (i < 10 ? "  " : " ") + i;
			}
			out += new String(line) + "   " + numbers + "\n";
		}
		return out;
	}

	public static void main(String[] args) throws Exception {
		ConsoleHost host = new ConsoleHost(new Checkers(), args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String shown = host.settle();
		while (shown != null) {
			System.out.print(shown);
			String line = in.readLine();
			shown = host.command(line == null ? "quit" : line);
		}
	}
}
