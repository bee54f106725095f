/*
 * Integer codes for three board events: a move, a removal and a crowning.
 */
package unnamed;

interface CheckerEvents
{
   final int EVENT_MOVE   = 0;
   final int EVENT_REMOVE = 1;
   final int EVENT_CROWN  = 2;
}
