/*
 * Background task that asks the driver for a query's record count. It then updates the owning
 * list's count and scroll extent, and reloads rows when the visible page is underfilled.
 */
package fr.pcsoft.wdjava.ui.hfscroll;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;
import fr.pcsoft.wdjava.database.hf.error.HFException;
import fr.pcsoft.wdjava.database.hf.jni.WDExceptionJNI;

class AbsoluteFetchTask extends BackgroundTask
  {
	final AbstractHfScroll owner;
	
	public AbsoluteFetchTask( final AbstractHfScroll owner , final int delay )
		{
		super( delay );
		this.owner = owner;
		}
	
  @Override
  public void execute()
    {
    try
      {
    	long result = owner.source.getDriver().getRecordCount( owner.source.getHandle() );
      // Only a non-negative driver count leads to an exact recount and cancels this task;
      // otherwise the magnitude of the driver value becomes the count and the task stays
      // scheduled.
      if( result >= 0  )
      	{
        result = owner.source.countRecords( 1 , "" , null , true );
      	owner.cancelCurrentTask();      	
      	}
      owner.recordCount = Math.abs( (int)result );
      owner.setScrollOffset( owner.computeContentHeight() );
      // Reloads from the visible start when more records exist than are loaded and fewer than a
      // full page are loaded.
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
