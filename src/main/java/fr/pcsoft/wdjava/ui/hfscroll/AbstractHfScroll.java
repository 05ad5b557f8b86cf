/*
 * Base for lists fed from an HF data source. It turns record counts into content height and
 * visible-range figures, forwards selection and deletion to the source, and reacts to record
 * events by refreshing bindings and rerunning the "I" code when the model asks for it. Counting
 * goes through fetchCount, which returns either an exact count or a provisional one while a
 * background task grows recordCount. currentTask holds at most one such task, and each new count
 * cancels the previous one. The tasks read listModel, so release cancels the task before clearing
 * the model.
 */
package fr.pcsoft.wdjava.ui.hfscroll;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;
import fr.pcsoft.wdjava.database.hf.error.HFException;
import fr.pcsoft.wdjava.database.hf.jni.WDExceptionJNI;
import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.ui.list.ListElementModel;
import fr.pcsoft.wdjava.ui.list.ListSource;
import fr.pcsoft.wdjava.ui.list.source.BaseSource;
import fr.pcsoft.wdjava.ui.loop.EventLoop;

public abstract class AbstractHfScroll extends BaseSource implements ListSource
	{
  protected static final int 	FETCH_DELAY		= 100;
  protected static final int	DEFAULT_STEP					= 1;
  
	protected boolean   selectionActive       = false;
	/**
	 * The count task currently growing recordCount, or null. It is set only in fetchCount and
	 * cleared by cancelCurrentTask.
	 */
	private BackgroundTask currentTask		= null;
  protected ListElementModel		listModel = null;

  public AbstractHfScroll( final ListElementModel model )
    {
    listModel = model;
    }

  protected abstract void createVisibleArea();
	protected abstract void destroyVisibleArea();
	
	public abstract int getVisibleStart();
	protected int computeContentHeight()
	  {
    // Rows times row height: 10 elements at 3 per row with height 50 give ceil(10/3) = 4 rows, so
    // 200.
    return (int)Math.ceil( (double )size() / listModel.getMaxElementsCountPerRow() ) * listModel.getElementHeight();
	  }

  /**
   * Number of elements on the last row, or a full row when size() divides evenly: 10 elements at 3
   * per row give 1, and 9 give 3. An empty list also gives 3.
   */
  protected int getLastRowCount()
    {
  	final int nbelems = listModel.getMaxElementsCountPerRow();
    final int rest = size() % nbelems;
    return rest != 0 ? rest : nbelems;
    }
  
  protected abstract boolean isForwardDirection();
  
  public abstract int getPageCount();
  
  protected int getLastPosition()
    {
    return listModel.getHFPositionAt( listModel.getElementsCount()-1 );
    }


  protected abstract void onContentChanged();
  protected abstract void onFirstLoad();

  
  protected int getFirstPosition()
    {
    return listModel.getHFPositionAt( 0 );
    }
  
	@Override
	public void onElementSelected( final int index , final int unused_pour_listbox , final boolean ajouter )
	  {
		// The source is moved only when the model asks for it, and elements with a negative
		// position have no record to go to.
		if( listModel.isChangeSourcePositionOnSelection() )
		  {
		  final int position = listModel.getHFPositionAt( index );
		  if( position >= 0 )
		    {
			  if( source != null )
  	      {
          source.goTo( position , 2 );            
  	      }
		    }
		  }
	  }
  
  @Override
  public void setSelectionActive( final boolean active )
    {
    selectionActive = active;
    }
	
	protected abstract void loadRows( final boolean faireSelection , final boolean isInit );

	@Override
	public boolean deleteAt( final int index , final int flags )
	  {
    int row = listModel.getHFPositionAt( index );
    // An element with no position (-1) is not deleted.
    if( row >= 0 )
      {
      // Positions the source on the element's record, then optionally moves by flags records: the
      // sign picks the direction and the magnitude the count.
      restorePosition( row , false );
      if( flags != 0 )
        {
        source.skip( column , flags > 0 , true , Math.abs( flags ) , 0 );
        }
      // The delete runs only if the source landed on a record. The search column is switched to
      // this list's column for the delete and put back afterwards, and recordCount is decremented
      // to match.
      if( source.isFound() )
        {
        final ColumnDescriptor previousColumn = source.getSearchColumn();
        source.setSearchColumn( column );
        source.delete( 0 , 0 );
        source.setSearchColumn( previousColumn );
        recordCount--;
        return true;
        }
      return false;
      }
    return false;
  	}

  public abstract int computeRowCount( final boolean faireSelection , final boolean isInit );

	@Override
	public boolean recordAdded( final String positionBD )
	  {
	  // The "I" code reruns only when the base class accepted the record and the model asks for
	  // it; recordInserted does the same.
	  if( super.recordAdded( positionBD ) )
      {
	    if( listModel.isExecCodeInit() )
	      {
	      executeCode( "I" );
	      }
      return true;
      }
    return false;
	  }
  
	/**
	 * Removes up to count elements from the front or the back, stopping early if the model
	 * empties, and returns how many were removed. Programmatic-selection mode is on during
	 * removal, and the previous mode is restored in finally, even on exception.
	 */
	public int removeRows( final int count , final boolean first )
    {
    int i = 0;
    final boolean ancienModeSelectionProgrammation = listModel.isSelectionParProgrammation();
    listModel.setSelectionParProgrammation( true );
    try
      {
      while( i<count && listModel.getElementsCount()>0 )
        {
        int	offset;
        if( first )
          {
          offset = 0;
          }
        else
          {
          offset = listModel.getElementsCount() - 1;
          }
        final Integer valeur = new Integer( listModel.getHFPositionAt( offset ) );
        // Elements that have a record position are dropped from the selection before removal.
        if( valeur.intValue() >= 0 )
          {
          removeFromSelection( valeur );
          }
        listModel.removeElementAt( offset );
        i++;
        }
      return i;
      }
    finally
      {
      listModel.setSelectionParProgrammation( ancienModeSelectionProgrammation );
      }
    }

	@Override
	public int waitAndGetCount( final boolean synchrone )
	  {
		// In synchronous mode, events are pumped until the current task stops, so the count it
		// grows is settled before getCount reads it.
		if( synchrone )
      {
      while( currentTask != null && currentTask.isRunning() )
        {
        EventLoop.processEvents( -1 );
        }
      }
		return getCount();
	  }
	
  protected void addRow( final int index, final int size )
    {
    // Appends an element from the current record. The stored value is null without a stored
    // binding, and the extra value is passed only when an extra binding exists.
    final String valeur1 = displayBinding.getString();
    String valeur2 = null;
    if( storedBinding != null )
      {
      valeur2 = storedBinding.getString();
      }
    if( extraBinding != null )
      {
      listModel.addElement( valeur1 , valeur2 , extraBinding.getValeur() , index , size );
      }
    else
      {
      listModel.addElement( valeur1 , valeur2 , index , size );
      }
    }

	@Override
	public boolean recordInserted( final String positionBD )
	  {
	  if( super.recordInserted( positionBD ) )
      {
	    if( listModel.isExecCodeInit() )
	      {
	      executeCode( "I" );
	      }
      return true;
      }
    return false;
	  }
	
  /**
   * When first is true the last page counts only the elements of the last row; always capped at
   * size().
   */
  public int getVisibleCount( final boolean first )
    {
    final int nbelems = listModel.getMaxElementsCountPerRow();
    // With 3 per row, 4 pages and 10 elements: first gives 3*3+1 = 10, otherwise 12, capped to 10.
    return Math.min( first ? nbelems * ( getPageCount() - 1 ) + getLastRowCount() : nbelems * getPageCount() , size() );
    }
	
	@Override
	  public boolean isVisible( final int index )
    {
    final int premier = getVisibleStart();
    // The visible range runs from getVisibleStart() up to but not including start plus the count;
    // the last-row form of the count is used only in forward direction.
    return index >= premier && index < premier + getVisibleCount( isForwardDirection() );
    }

	@Override
	public boolean recordModified( final String nouvellePosition )
	  {
	  final boolean resultat = super.recordModified( nouvellePosition );
    // onContentChanged runs whatever the base result is.
    onContentChanged();	  
	  return resultat;
	  }

  @Override
  public boolean deleteElement( final int index )
    {
    return deleteAt( index , 0 );
    }
	
	@Override
	public boolean recordDeleted( final String positionBD ) throws WDException
	  {
		final boolean suppresionOK = super.recordDeleted( positionBD );
		
		if( suppresionOK )
		  {
  		  // After a successful delete, the model's bindings are re-initialised before the "I" code
  		  // reruns.
  		  listModel.initLiaisons();
      if( listModel.isExecCodeInit() )
        {
        executeCode( "I" );
        }
		  }
		return suppresionOK;
	  }
	
  @Override
	public void release()
	  {
	  super.release();
		// The task is cancelled before listModel is cleared because the fetch tasks read
		// owner.listModel when they run.
		cancelCurrentTask();
		listModel = null;		
	  }
  
  public abstract void setScrollOffset( final int offset );
  
  @Override
  public boolean recordUpdated( final String positionBD )
    {
    final boolean resultat = super.recordUpdated( positionBD );
    // When the stored binding and the "I" code apply, every loaded element with a record is
    // revisited so its stored value is re-read from its record. This leaves the source on the last
    // such record.
    if( resultat && listModel.isExecCodeInit() && storedBinding != null )
      {
      for( int i = 0; i < listModel.getElementsCount(); i++ )
        {
        final int position = listModel.getHFPositionAt( i );
        if( position != -1 )
          {
          source.goTo( position , 2 );
          listModel.setElementStoredValue( i , storedBinding.getValeur() );
          }
        }
      }
    return resultat;
    }

  protected Object createElement( final int position )
    {
    // Builds an element for position without adding it, using the same binding rules as addRow but
    // taking the display text from getDisplayValue.
    final String valeur1 = getDisplayValue();
    String valeur2 = null;
    if( storedBinding != null )
      {
      valeur2 = storedBinding.getString();
      }
    if( extraBinding != null )
      {
      return listModel.createElement( valeur1 , valeur2 , extraBinding.getValeur() , position );
      }
    else
      {
      return listModel.createElement( valeur1 , valeur2 , position );
      }
    }

  @Override
  public void initialize() throws WDException
    {
    super.initialize();
    if( source != null )
      {
      // Bindings are initialised and the first load happens only when a source is attached.
      listModel.initLiaisons();
  			onFirstLoad();
      }    	
  	}

	@Override
	public void refresh()
	  {
		super.refresh();
    onContentChanged();
	  }

	@Override
	public boolean isSelectionActive()
	  {
		return selectionActive;
	  }
	
	final void cancelCurrentTask()
		{
		// The task is cancelled only if it is running, but the reference is always dropped. The
		// fetch tasks call this on themselves once they stop counting.
		if( currentTask != null )
			{
			if( currentTask.isRunning() )
				{
				currentTask.cancel();
				}
			currentTask = null;
			}
		}

	@Override
	protected long fetchCount()
	  {
    if( source == null )
      {
      return 0;
      }
    else
      {
      if( source.isHFSource() )
        {
        // Any earlier count task is stopped and recordCount is reset, so a new count starts from
        // zero.
        cancelCurrentTask();          
        recordCount = 0;          
        try
          {
          if( source.isRequete() )
            {
            // For a query with a known count, a positive driver count is replaced by an exact
            // count. Zero or a negative count schedules AbsoluteFetchTask after 300 ms and returns
            // the magnitude meanwhile, leaving recordCount at 0.
            if( source.getDriver().isCountKnown( source.getHandle() ) )
              {
              long result = source.getDriver().getRecordCount( source.getHandle() );
              if( result > 0 )
                {
                result = source.countRecords( 1 , "" , null , true );
                recordCount = (int)result;
                }
              else
                {
                currentTask = new AbsoluteFetchTask( this , 300 );
                currentTask.schedule( 300 );
                }
              return Math.abs( result );
              }
            // For a query without a known count, ScrollFetchTask is started and recordCount, still
            // 0 here, is returned; the task then grows it batch by batch.
            currentTask = new ScrollFetchTask( this , FETCH_DELAY );
            currentTask.start();
            return recordCount;
            }
          // For other sources, when the column does not allow read-ahead, a full count is taken
          // synchronously.
          if( !source.getDriver().canReadAhead( source.getHandle() , column.getId() ) )
            {
            return source.countRecords( 0 , "" , null , true );
            }
          final long result = source.getDriver().readAhead( source.getHandle() , column.getId() , 1000 , 2 );
          // A read-ahead of 1000 that returns fewer ends the count. A result of 0 lets a seek
          // decide between an empty list and one record; 250 returns 251; a negative result is
          // clamped to 0.
          if( result < 1000  )
            {
            if( result == 0 )
              {
              source.seek( column , true , true , 16384 );
              return source.isOut() ? 0 : 1;
              }
            else
              {
              return Math.max( 0 , result + 1 );
              }
            }
          // At 1000 or more, the provisional result+1 is returned while ForwardFetchTask keeps
          // reading ahead after 300 ms.
          currentTask = new ForwardFetchTask( this , 300 );
          currentTask.schedule( 300 );
          return result + 1;
          }
        catch( final HFException e)
          {
          WDErreurManager.reportError( e );
          }
        catch( final WDExceptionJNI e )
          {
          WDHF_Manager.handleJniException( e , source.getDriver() );
          }
        // Errors are reported and the count falls back to 0.
        return 0;
        }
      return super.fetchCount();
      }
  	}

	}
