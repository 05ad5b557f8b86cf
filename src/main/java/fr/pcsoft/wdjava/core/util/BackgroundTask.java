package fr.pcsoft.wdjava.core.util;

import android.os.Handler;
import android.os.Message;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.exception.CoreException;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.ui.common.WDTableauRecherche;
import fr.pcsoft.wdjava.ui.common.WaitDialog;
import fr.pcsoft.wdjava.utils.ThreadUtils;

/**
 * Description générique de l'utilisation de la classe {@link ModalWaiter}.<br>
 * Cette classe permet de coordonner plus facilement le déroulement de tache de fond à l'intérieur d'un <i>if then wait</i>.
 *
 */
public abstract class BackgroundTask<T> {

	/**
	 * Utilise en mode dialogue d'attente.
	 * <p>
	 * Affiche une boite de dialogue natif avec la possibilité de décrire un libellé (par défaut le titre suivant du projet).
	 */
	public static final int FLAG_SHOW_DIALOG=1;

	/**
	 * Utilisé en mode exception.
	 * <p>
	 * Permet de déclencher une {@link CoreException} si la tache de fond n'est pas terminée à la fin de l'attente.
	 */
	public static final int FLAG_THROW_ON_ERROR=2;

	private final boolean uiThread;

	private int requestId = -1;
	private boolean finished = false;
	private Exception error = null;
	private T result = null;
	private Handler handler = null;
	private boolean cancelled = false;

	private static final String messageKeys = xorDecode(stringToChars(""));

	public BackgroundTask() {
		super();
		uiThread = ThreadUtils.isMainThread();
	}

	final public void execute(final int flags,final String titre,int timeout) throws Exception{
		if (timeout<0)
			timeout = 0;

		onBegin();

		try{
			if (!uiThread){
				handler = ModalWaiter.getHandler();
			}
			doInBackground();

			if (!finished) {
				requestId = ModalWaiter.nextRequestId();

				boolean afficherDialogue = false;
				if ((flags & FLAG_SHOW_DIALOG)==FLAG_SHOW_DIALOG){
					afficherDialogue = uiThread && !WDTableauRecherche.isActive() && !WDAppManager.isClosing();
				}

				if (afficherDialogue){
					String libelle = titre.equals("")?WDProjet.getInstance().getTitreSuivant():titre;
					if (libelle==null)
						libelle = "";
					WaitDialog commandeGlobale = WaitDialog.getInstance();
					commandeGlobale.show(libelle,false);
				}
				try{
					ModalWaiter.waitFor(timeout,requestId,3,null);
				} finally {
					if (afficherDialogue){
						WaitDialog commandeGlobale = WaitDialog.getInstance();
						commandeGlobale.dismiss();
					}
				}
			}
		} catch (Exception e){
			setError(e);
		}

		if (error!=null)
			throw error;

		if (!finished && ((flags & FLAG_THROW_ON_ERROR)==FLAG_THROW_ON_ERROR)){
			throw new CoreException(ResourceMessages.formatNoArgs(messageKeys));
		}
	}

	
	/**
	 * Exécution de la tache de fond sans option, libellé ni délai.
	 */
	final public void start() throws Exception{
		execute(0,"",0);
	}

	/**
	 * Point d'entrée de mise en place de l'instance de la classe.
	 * <p>
	 * Appelé avant l'exécution du traitement.
	 */
	protected void onBegin() {}

	/**
	 * Exécuter la tache du fond.<br>
	 * A redéfinir dans les classes fille.
	 */
	protected abstract void doInBackground();
	

	/**
	 * Permet de spécifier l'exception en provenance du thread.
	 * 
	 * @param exception  
	 *            Objet qui représente l'exception.
	 */
	protected void setError(Exception exception) {
		error = exception;
	}

	/**
	 * Permet d'inscrire le résultat de l'exécution.
	 * 
	 * @param result 
	 *            Résultat de l'exécution.
	 */
	protected final void setResult(T result) {
		this.result = result;
	}

	public final T getResult() {
		return result;
	}

	/**
	 * Retourne <code>true</code> si la tache d'exécution en arrière plan est terminée.
	 * 
	 * @return <code>true</code> si l'exécution est terminée.
	 */
	public boolean isFinished(){
		return finished;
	}

	
	/**
	 * Notifie au thread maitre que tout est terminée dans le thread d'execution.
	 * 
	 * @param result 
	 *            Type du résultat produit lors de la phase d'exécution sous forme d'objet typé.
	 */
	public void complete(T result) {
		setResult(result);
		Handler handlerMaitre = handler!=null?handler:ThreadUtils.getMainHandler();
		handlerMaitre.post(new ResultPoster(this));
	}

	/**
	 * Notifie à l'appelant qu'une erreur s'est produite lors de l'exécution dans la tache de fond.
	 * <p>
	 * L'erreur est allmentée et synchronisée dans le thread principal.
	 * 
	 * @param exception 
	 *            Objet qui représente l'exception en provenance du thread de fond.
	 */
	public final void postError(Exception exception) {
		setError(exception);
		Handler handlerMaitre = handler!=null?handler:ThreadUtils.getMainHandler();
		handlerMaitre.post(new ResultPoster(this));
	}

	/**
	 * Marquage en fin d'exécution de la tache de fond.
	 */
	protected void markFinished() {
		finished = true;
	}


	/**
	 * Dispatch en fin d'exécution de la tache de fond.
	 */
	public void dispatch() {
		if (!isFinished()) {
			if (cancelled){
				if (error!=null){
					WDErreurManager.reportError(error);
				}
				markFinished();
			} else {
				markFinished();
				Handler mHandler = handler!=null?handler:ModalWaiter.getHandler();
				Message.obtain(mHandler, requestId).sendToTarget();
			}
		}
	}

	/**
	 * Exécute directement la tache de fond dans le thread appelant, sans attente modale.
	 */
	public final void cancel() {
		cancelled = true;
		onBegin();
		doInBackground();
	}

	private static String xorDecode(final char[] chars) {
        for (int i = 0, nCharsLen = chars.length; i < nCharsLen; i++) {
            final char c = chars[i];
            final int xorStr;
            switch (i % 5) {
                case 0:xorStr = 82;break;
                case 1:xorStr = 22;break;
                case 2:xorStr = 21;break;
                case 3:xorStr = 121;break;
                default:xorStr = 119;break;
            }
            chars[i] = (char) (c ^ xorStr);
        }
        return new String(chars).intern();
    }

    private static char[] stringToChars(final String str) {
        final char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 119);
        }
        return chars;
    }

}
