/*
 * Chooses and plays the computer's move with a depth-limited alpha-beta search over arrays of 32
 * Grid squares. run() sets the AI's colour to the opposite of the player's and takes the depth
 * from the skill level. maxValue and minValue then recurse in turn, each trying every jump or move
 * of one side on a scratch copy that copyState fills and rules.updateGrids refreshes. The search
 * leaves the best root move in srcIndex and destIndex, and run() replays it on rules.grid through
 * moveChecker before calling nextTurn. onMove starts run() on its own thread.
 */
package unnamed;

import game.AI;
import game.GameStage;
import game.Rules;

public class CheckersAI extends AI implements CheckersConstants
{
   /**
    * Search depth limit in plies; run() resets it from the skill level, and any other level keeps
    * the current value, which starts at 2.
    */
   int                MaxSteps  = 2;
   /**
    * AI's side, set by run() before the search; evaluate and both search methods read it.
    */
   int                color     = -1;
   /**
    * Root move written by maxValue at depth 0 and replayed by run().
    */
   int                srcIndex  = -1;
   int                destIndex = -1;
   CheckersRules      rules;
   //---------------------------------------------------------------
   private float maxValue(Grid grid[], int deep, float a, float b) {
      // Maximising step for the AI's side. A finished position for the AI scores -500, which is
      // below any material count on this board, so such lines rank worst.
      if(rules.isFinished(grid, color))
         return -500f;
      
      if(deep >= MaxSteps) 
         return evaluate(grid);

      // Starts at alpha, so a candidate is recorded only if it beats the window's lower bound; at
      // the root, where alpha is -1000, any real score does.
      float best_score = a;
      
      // One scratch board per call. copyState overwrites it before each candidate, so sibling
      // moves never see each other's changes.
      Grid[] child_grid = new Grid[CheckersConstants.NUMBER_OF_SQUARES];
      for (int n = 0; n < CheckersConstants.NUMBER_OF_SQUARES; ++n) 
         child_grid[n] = new Grid();         
      
      for(int i = 0; i < CheckersConstants.NUMBER_OF_SQUARES; ++i) {
         if (rules.isMoveable(grid, color, i)) {
            // A square that has jumps is expanded only by its jumps; plain moves are tried only
            // where jumps is zero.
            if (grid[i].jumps > 0) {
               for (int j = 0; j < 4; ++j) {
                  if(grid[i].j[j] >= 0){
                     copyState(grid, child_grid);// copy state
	              
                     // For the same direction index, d holds the square of the piece jumped over
                     // and j holds the landing square.
                     int capix = child_grid[i].d[j];
                     int srcix = i;
                     int destix = child_grid[i].j[j];
                                                   
                     // jump
	              	child_grid[destix].type = child_grid[srcix].type;
                     child_grid[destix].color = child_grid[srcix].color;                        
                     child_grid[srcix].color = child_grid[srcix].type = CheckersConstants.EMPTY;
                     child_grid[capix].color = child_grid[capix].type = CheckersConstants.EMPTY;
                                                            
                     // The follow-up loop reads jumps on the new landing square, so this refresh
                     // has to come first.
                     rules.updateGrids(child_grid);// update state
	              	
	              	// Each hop follows only the first free direction. destix keeps the first
	              	// landing square for the root.
	              	int oldix = destix;
	              	
	              	// follow-up jumps of the same checker
	              	while (child_grid[oldix].jumps > 0) {
                        for (int y = 0; y < 4; ++y) {
                           if(child_grid[oldix].j[y] >= 0) {
                              int nextix = child_grid[oldix].j[y];   
                              capix = child_grid[oldix].d[y];
                              
                              child_grid[nextix].type = child_grid[oldix].type;
                              child_grid[nextix].color = child_grid[oldix].color;                        
                              child_grid[oldix].color = child_grid[oldix].type = CheckersConstants.EMPTY;
                              child_grid[capix].color = child_grid[capix].type = CheckersConstants.EMPTY;	                              
                              
                              // Moving oldix to the new square lets the while test look for a
                              // further hop from there.
                              oldix = nextix;
                              rules.updateGrids(child_grid);
                              break;
                           }
                        }
	              	}                     
                     
                     // The whole capture chain counts as a single ply for the opponent's reply.
                     float score = minValue(child_grid, deep + 1, a, b);
                     
                     if (score > best_score) {
                        best_score = score;
                        a = best_score;

                        // Only the root records the move, so deeper levels never overwrite the
                        // choice run() will play.
                        if (deep == 0) {
                           srcIndex = srcix;
                           destIndex = destix;
                        }
                     }
                     
                     // There is no cutoff at the root, so every root move gets a score. Deeper
                     // down, a score at or above beta makes the minimising parent avoid this line.
                     // For example, with b = 3 and a child scoring 4, the method returns 3 and
                     // skips the remaining moves.
                     if ((deep > 0) && (best_score >= b)) 
                        return b;
                  }
               }
            } else {// move        	           	
               if(grid[i].moves > 0) {
                  for (int j = 0; j < 4; ++j) {
                     if(grid[i].m[j] >= 0){
                        copyState(grid, child_grid);// copy state
	                  	
                     int srcix = i;
                     int destix = child_grid[i].m[j];

                     // move
                     child_grid[destix].type = child_grid[srcix].type;
                     child_grid[destix].color = child_grid[srcix].color;
                     child_grid[srcix].color = child_grid[srcix].type = CheckersConstants.EMPTY;

                     rules.updateGrids(child_grid);// update state
                     float score = minValue(child_grid, deep + 1, a, b);

                     if (score > best_score) {
                        best_score = score;
                        a = best_score;

                        if (deep == 0) {
                           srcIndex = srcix;
                           destIndex = destix;
                        }
                     }
	
			            if ((deep > 0) && (best_score >= b)) 
    			           return b;
                        }
	               }
               }
            }
         }
      }
      return best_score;
   } //-------------------------------------------------------------  
   
   /**
    * Copies every field of all 32 squares, including the four-slot j, d and m arrays, into Grid
    * objects that already exist, so no allocation happens per candidate move.
    */
   private void copyState(Grid grid[], Grid copy[]){      
      for (int i = 0; i < CheckersConstants.NUMBER_OF_SQUARES; ++i) {
         copy[i].type =  grid[i].type;
         copy[i].color =  grid[i].color;
         copy[i].jumps =  grid[i].jumps;
         copy[i].moves =  grid[i].moves;
         
         for (int y = 0; y < 4; ++y) {
            copy[i].j[y] = grid[i].j[y];
            copy[i].d[y] = grid[i].d[y];
            copy[i].m[y] = grid[i].m[y];
         }
      }
   }
   
   //---------------------------------------------------------------
   public CheckersAI(Rules rules) {
      super(rules);
      // The cast throws ClassCastException unless the Rules passed in is a CheckersRules.
      this.rules = (CheckersRules)rules;
   }
   //---------------------------------------------------------------
   private float evaluate(Grid grid[]) {
      // Counts material from the AI's side: a man is worth 1 and a king 2, positive for its own
      // pieces and negative for the opponent's. For example, the AI as white with three men
      // against one black king gives 3 - 2 = 1. Squares of any other type add nothing.
      int score = 0;
      for(int i = 0; i < CheckersConstants.NUMBER_OF_SQUARES; i++) {
         switch(grid[i].type) {
            case CheckersConstants.WHITE: score += ((this.color == CheckersConstants.WHITE) ?  1 : -1); break;
            case CheckersConstants.BLACK: score += ((this.color == CheckersConstants.WHITE) ? -1 :  1); break;
            case CheckersConstants.WKING: score += ((this.color == CheckersConstants.WHITE) ?  2 : -2); break;
            case CheckersConstants.BKING: score += ((this.color == CheckersConstants.WHITE) ? -2 :  2); break;            
         }
      }
      return score;
   } //------------------------------------------------------------- 
   private void nextStep() {
      // The window of -1000 to 1000 is wider than the ±500 terminal scores. The return value is
      // discarded, because only srcIndex and destIndex are used afterwards.
      maxValue(rules.grid, 0, -1000f, 1000f);
   } //-------------------------------------------------------------   
   public void run() {
		// The AI plays whichever colour the human player is not using.
		color = (CheckersRules.playerColor == CheckersConstants.WHITE) 
			? CheckersConstants.BLACK : CheckersConstants.WHITE;

		// search depth depends on the skill level
		switch( GameStage.skill ) {
    		case 0:
    		     MaxSteps = 2;
    		     break;
    		case 1:
    		     MaxSteps = 6;
			     break;
    		case 2:
    		     MaxSteps = 10;
    		     break;
    	}

		nextStep();

	    // A target found in m means a plain move, played with a single moveChecker call; otherwise
	    // the target is matched against the jump landings.
	    if( rules.grid[srcIndex].m[0] == destIndex
			||  rules.grid[srcIndex].m[1] == destIndex
			||  rules.grid[srcIndex].m[2] == destIndex
			||  rules.grid[srcIndex].m[3] == destIndex)
	        rules.moveChecker(srcIndex, destIndex);
	    else
		    for( int j = 0; j < 4; ++j) 
		    	if( rules.grid[srcIndex].j[j] == destIndex) {
			    	rules.moveChecker(srcIndex, destIndex);
    				
   				    // Further hops take the first free direction in index order, the same rule the
   				    // search used, so the board ends in the position the search scored.
   				    while( rules.grid[destIndex].jumps > 0)
			          for( int i = 0; i < 4; ++i ) 
    					if( rules.grid[destIndex].j[i] >= 0) {
							// Java evaluates arguments left to right, so the first argument is the
							// old square, and destIndex then becomes the landing square for the
							// next while test.
							rules.moveChecker(destIndex, (destIndex = rules.grid[destIndex].j[i]));
							break;
						}
					// Stops scanning directions once the matching jump and its chain have been
					// played.
					break;
                }
	    // Hands the turn over after the board has been updated.
	    rules.nextTurn();		
   } //-------------------------------------------------------------  
   private float minValue(Grid grid[], int deep, float a, float b) {
      // Minimising step for the opponent. A finished position for the opponent scores +500, the
      // best outcome for the AI.
      if(rules.isFinished(grid, (this.color == CheckersConstants.WHITE) ? CheckersConstants.BLACK : CheckersConstants.WHITE)) return 500f;
      if(deep >= MaxSteps) 
         return evaluate(grid);

      // Starts at beta and only decreases, which narrows the window the maximising children see.
      float best_score = b;
            
      Grid[] child_grid = new Grid[CheckersConstants.NUMBER_OF_SQUARES];
      for (int n = 0; n < CheckersConstants.NUMBER_OF_SQUARES; ++n) 
         child_grid[n] = new Grid();         

      for(int i = 0; i < CheckersConstants.NUMBER_OF_SQUARES; ++i) {
         if (rules.isMoveable(grid, (this.color == CheckersConstants.WHITE) ? CheckersConstants.BLACK : CheckersConstants.WHITE, i)) {
         
            if (grid[i].jumps > 0) {
               for (int j = 0; j < 4; ++j) {
                  if(grid[i].j[j] >= 0){
                     copyState(grid, child_grid);// copy state
	              
                     int capix = child_grid[i].d[j];
                     int srcix = i;
                     int destix = child_grid[i].j[j];
                                                   
                     // jump
	              	child_grid[destix].type = child_grid[srcix].type;
                     child_grid[destix].color = child_grid[srcix].color;                        
                     child_grid[srcix].color = child_grid[srcix].type = CheckersConstants.EMPTY;
                     child_grid[capix].color = child_grid[capix].type = CheckersConstants.EMPTY;
                                                            
                     rules.updateGrids(child_grid);// update state
	              	
	              	int oldix = destix;
	              	
	              	// follow-up jumps of the same checker
	              	while (child_grid[oldix].jumps > 0) {
                        for (int y = 0; y < 4; ++y) {
                           if(child_grid[oldix].j[y] >= 0) {
                              // Here destix follows the chain, because no root move is recorded on
                              // this side and only the resulting board matters.
                              destix = child_grid[oldix].j[y];   
                              capix = child_grid[oldix].d[y];
                              
                              child_grid[destix].type = child_grid[oldix].type;
                              child_grid[destix].color = child_grid[oldix].color;                        
                              child_grid[oldix].color = child_grid[oldix].type = CheckersConstants.EMPTY;
                              child_grid[capix].color = child_grid[capix].type = CheckersConstants.EMPTY;	                              
                              
                              oldix = destix;
                              rules.updateGrids(child_grid);
                              break;
                           }
                        }
	              	}                     
                     
                     float score = maxValue(child_grid, deep + 1, a, b);
                     
                     if (score < best_score) {
                        best_score = score;
                        b = best_score;
                     }
                     
                     // Returns alpha once the best reply is at or below it, since the maximising
                     // parent already has a line at least that good. There is no depth exemption
                     // here because minValue never runs at depth 0.
                     if(best_score <= a) 
                        return a;
                  }
               }
            } else {// move        	           	
               if(grid[i].moves > 0) {
                  for (int j = 0; j < 4; ++j) {
                     if(grid[i].m[j] >= 0){
                        copyState(grid, child_grid);// copy state
	                  	
                        int srcix = i;
                        int destix = child_grid[i].m[j];
   
                        // move
                        child_grid[destix].type = child_grid[srcix].type;
                        child_grid[destix].color = child_grid[srcix].color;
                        child_grid[srcix].color = child_grid[srcix].type = CheckersConstants.EMPTY;
 
                        rules.updateGrids(child_grid);// update state
                        float score = maxValue(child_grid, deep + 1, a, b);

                        if (score < best_score) {
                           best_score = score;
                           b = best_score;
                        }
	
                        if(best_score <= a) 
                           return a;            
                     }
                  }
               }
            }
         }
      }
      return best_score;
   } //-------------------------------------------------------------
   public void onMove() {
      // Runs the search on a new thread so the caller returns at once; run() is the thread body.
      new Thread(this).start();
   }
}
