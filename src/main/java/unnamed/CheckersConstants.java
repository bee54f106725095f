/*
 * Shared board sizes, piece codes and move-outcome codes. The 32 squares are half of the 8 by 8
 * board, and 168 pixels is 8 squares of 21 pixels each.
 */
package unnamed;

public interface CheckersConstants {
   final int NUMBER_OF_SQUARES  = 32;
   final int NUMBER_OF_CHECKERS = 24;
   final int CHECKERS_PER_SIDE  = 12;
   final int SQUARES_PER_ROW    = 8;
   final int BOARD_PIXEL_DIMENSION = 168;
   final int PIXELS_PER_SQUARE  = 21;

   final int WHITE      = 1;
   /**
    * Kings have their own codes, with WKING and BKING as aliases, so evaluate can weigh them apart
    * from men.
    */
   final int WHITEKING  = 3;
   final int WKING      = WHITEKING;
   final int BLACK      = 2;
   final int BLACKKING  = 4;
   final int BKING      = BLACKKING;
   final int EMPTY      = 0;
   
   final int LEGALMOVE = 1;
   final int ILLEGALMOVE = 2;
   final int INCOMPLETEMOVE = 3;
}
