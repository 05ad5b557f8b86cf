/*
 * Background task that counts a query's records by skipping forward along the owner's column in
 * batches. pendingRow holds a saved position at the start of the next batch. Each run restores the
 * owner's own position afterwards, and onStop frees the saved one.
 */
package fr.pcsoft.wdjava.ui.hfscroll;

import fr.pcsoft.wdjava.core.erreur.WDException;

class ScrollFetchTask extends BackgroundTask
  {
	final AbstractHfScroll owner;
  int pendingRow = -1;
      
  public ScrollFetchTask( final AbstractHfScroll owner , final int delay )
    {
    super( delay );
    this.owner = owner;
    }

  @Override
  public void execute()
    {
    final int oldPendingRow = owner.savePosition();
  	try
      {
      // do/while(false) so that "break" can leave the fetch early
      do
        {
        long		result;
        final int	myPendingRow;
        // On the first run, no record means an empty list and the task stops. Otherwise the count
        // starts at 1 on the first record and 1000 records are skipped.
        if( pendingRow == -1 )
          {
          if( !owner.source.seek( owner.column , true , false , 16384 ) )
          	{
          	owner.recordCount = 0;
            owner.cancelCurrentTask();
            owner.setScrollOffset( 0 );
            break;
          	}
      	  owner.recordCount = 1;
          myPendingRow = owner.savePosition();
          result = 1000;
        	owner.source.skip( owner.column , true , false , result , 0 );
        	}
        else
        	{
          owner.restorePosition( pendingRow , true );
          myPendingRow = pendingRow;
          // Later runs skip from the saved position by 1.5 times the larger of 1000 and the count.
          result = (long)(Math.max( 1000 , owner.recordCount ) * 1.5);
        	owner.source.skip( owner.column , true , false , result , 0 );
        	}
        // Overshooting the end returns to the batch start and counts single skips until out, then
        // stops the task. With 2500 records, the first run leaves 1001, and stepping adds 1499 for
        // 2500.
        if( owner.source.isOut() )
        	{
        	owner.restorePosition( myPendingRow , false );
        	int cpt = 0;
        	boolean	fetchResult;
        	do
        		{
        		fetchResult = 
        			owner.source.skip( owner.column , true , false , 1 , 0 );
        	    if( fetchResult )
        	    	{
        	    	cpt++;
        	    	}	    			
        		}
        	while( !owner.source.isOut() );
        	owner.cancelCurrentTask();
        	owner.recordCount += cpt;
        	}
        else
          {
          owner.recordCount += result;
        	// A full batch moves the saved position forward and frees the old one.
        	owner.freePosition( myPendingRow );
        	pendingRow = owner.savePosition();
          }
        owner.setScrollOffset( owner.computeContentHeight() );
        }
      while( false );
      }
    finally
      {
      if( oldPendingRow != -1 )
        {
        owner.restorePosition( oldPendingRow , false );
        }
      }
    }
		
	@Override
	protected void onStop()
	  {
	  super.onStop();
	  // Any WDException raised while freeing the saved position is ignored.
	  if( pendingRow >= 0 )
	    {
	    try
        {
        owner.freePosition( pendingRow );
        }
      catch( final WDException e )
        {
        }
	    }
	  }
  }
