/*
 * Background task that extends a record count by reading ahead on the owner's column in growing
 * batches. It then refreshes the owner's scroll extent and fills an underfilled visible page.
 */
package fr.pcsoft.wdjava.ui.hfscroll;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;
import fr.pcsoft.wdjava.database.hf.error.HFException;
import fr.pcsoft.wdjava.database.hf.jni.WDExceptionJNI;

class ForwardFetchTask extends BackgroundTask
  {
  final AbstractHfScroll owner;
  
	public ForwardFetchTask( final AbstractHfScroll owner , final int delay )
	  {
		super( delay );
		this.owner = owner;
	  }
		
  @Override
  public void execute()
    {
    final int	counted = Math.max( 1000 , owner.recordCount );
    try
      {
      // The batch is 1.5 times the larger of 1000 and the current count: 1500 at first, and 3000
      // once the count reaches 2000.
      final long	requested = (long)(counted * 1.5); 
      final long result = owner.source.getDriver().readAhead( owner.source.getHandle() , owner.column.getId() , requested	, 0 );
      // A short read means the end was reached, so the task cancels itself; the partial result is
      // still added to the count.
      if( result < requested )
      	{
        owner.cancelCurrentTask();
        }
      owner.recordCount += result;
      owner.setScrollOffset( owner.computeContentHeight() );
      if( owner.recordCount > owner.listModel.getElementsCount() && owner.listModel.getElementsCount() < owner.getVisibleCount( false ) )
        {
        owner.loadFrom( owner.getVisibleStart() );
        }
      }
    catch( final HFException e)
      {
      WDErreurManager.reportError( e );
      }
    catch( final WDExceptionJNI e )
      {
      WDHF_Manager.handleJniException( e , owner.source.getDriver() );
      }
    }

  }
