/*
 * Runnable that calls the poller's poll and, while running, reposts itself on the main handler
 * every pollDelay.
 */
package fr.pcsoft.wdjava.ui.hfscroll;

import fr.pcsoft.wdjava.utils.ThreadUtils;

class PollingTask implements Runnable
  {
  final Poller	owner;
  protected boolean running;
  
  PollingTask( final Poller owner )
    {
    this.owner = owner;
    running = false;
    }

  public void stop()
    {
    running = false;
    }
  
  public final boolean isRunning()
    {
    return running;
    }

  /**
   * Polls once right away on the calling thread; after stop, an already-posted run polls once more
   * without reposting.
   */
  public void start()
    {
    running = true;
    run();
    }  

  @Override
  public void run()
    {
    owner.poll();
    if (running)
    	{
      ThreadUtils.getMainHandler().postDelayed( this , owner.pollDelay );
    	}
    }
  }
