/*
 * Maps an index among the 32 playable squares to a board row and column, with four playable
 * squares in each row.
 */
package unnamed;

public class CheckerSquare implements CheckersConstants
{
   public int id;
   public int color;

   /*-------------------------------------------------------------------------*
    * Construction
    *-------------------------------------------------------------------------*/
   public CheckerSquare(int id) {
      this.id = id;
   }

   /*-------------------------------------------------------------------------*
    * Methods
    *-------------------------------------------------------------------------*/
   public int getRow() {
      // Four playable squares share each 8-square row, so id 5 falls in row 1.
      return id / (SQUARES_PER_ROW / 2);
   }

   public int getColumn() {
      // Even rows use odd columns and odd rows use even columns. For example, id 5 gives (11 % 8)
      // - 1 = 2, and id 0 gives column 1.
      return (((id * 2) + 1) % SQUARES_PER_ROW) - (getRow() % 2);
   }
}
