package fr.pcsoft.wdjava.ui.champs.saisie;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.pcsoft.wdjava.ui.champs.EditField;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.datetime.DateFieldHandler;
import fr.pcsoft.wdjava.ui.datetime.DateTimeMaskEditor;
import fr.pcsoft.wdjava.ui.datetime.MonetaryFormatter;
import fr.pcsoft.wdjava.ui.datetime.TextMask;

import java.util.Arrays;

/**
 * An edit field: its caption above the text that the user types, which is its value.
 * An input mask (a {@link DateFieldHandler}), when the field has one, filters each edit and gives the displayed form of the value.
 */
public class WDChampSaisie extends WDChamp implements EditField
{
	private String valeur = "";
	private DateFieldHandler masque;
	// true while the field shows a value itself: the text set is no typing
	private boolean affichage;
	// set when the mask has written the value itself during the current edit
	private boolean valeurEcrite;
	// the whole text that a date/time mask gives for the current edit
	private String texteComplet;
	// the selection that the mask asks for after the current edit (-1: none)
	private int debutSelectionMasque = -1, finSelectionMasque = -1;

	@Override
	public String getString()
	{
		return valeur;
	}

	@Override
	public void setValeur(String valeur)
	{
		// Null is stored as "".
		this.valeur = valeur != null ? valeur : "";
		if (vue != null)
		{
			EditText saisie = getSaisie();
			String texte = getTexteAffichage(this.valeur);
			// The text is rewritten only when it differs, so setting the same value leaves the
			// caret where it is. The flag lets the filter and the watcher treat the new text as no
			// typing.
			if (!saisie.getText().toString().equals(texte))
			{
				affichage = true;
				saisie.setText(texte);
				affichage = false;
			}
		}
	}

	/** The view in which the user types. */
	public EditText getSaisie()
	{
		// The second child, after the caption, as creerVueChamp adds them; valid only once the
		// view exists.
		return (EditText) ((LinearLayout) vue).getChildAt(1);
	}

	/** Gives the field an input mask (TextMask, MonetaryFormatter or DateTimeMaskEditor); set before the field is shown. */
	public void setMasqueSaisie(DateFieldHandler masque)
	{
		// The hint and the first text are set only when the view is made, while the filter reads
		// the mask on every edit.
		this.masque = masque;
	}

	/** The form in which the field shows a value: the mask's display form, or the value itself. */
	private String getTexteAffichage(String valeur)
	{
		if (masque instanceof TextMask)
		{
			return masque.formatFieldWithFlags(this, valeur, 0, 0, true, false, null);
		}
		if (masque instanceof MonetaryFormatter)
		{
			return ((MonetaryFormatter) masque).setValue2(valeur);
		}
		if (masque instanceof DateTimeMaskEditor)
		{
			return ((DateTimeMaskEditor) masque).setText(valeur, true);
		}
		return valeur;
	}

	/**
	 * Passes an edit of the text through the mask: the typed text becomes what the mask gives, and a text that the mask
	 * refuses leaves the field as it was. A date/time mask gives the whole new text, which replaces the field's text.
	 */
	private CharSequence filtrer(CharSequence source, int debut, int fin, Spanned dest, int debutDest, int finDest)
	{
		if (affichage)
		{
			// A null result from an InputFilter keeps the edit as typed.
			return null;
		}
		// Reset on every edit, so afterTextChanged keeps the value the mask wrote only during that
		// same edit.
		valeurEcrite = false;
		if (masque == null)
		{
			return null;
		}
		String saisi = source.subSequence(debut, fin).toString();
		String resultat = masque.formatField(this, saisi, debutDest, finDest - debutDest, masque);
		// An empty result for a non-empty input is a refusal: giving back the replaced part of the
		// text keeps the field as it was.
		if (resultat.isEmpty() && !saisi.isEmpty())
		{
			return dest.subSequence(debutDest, finDest);
		}
		// the monetary mask asks for no selection (its count and index are always 0)
		if (!(masque instanceof MonetaryFormatter) && masque.getCount() != -1)
		{
			// The mask's count and index become the selection start and end, applied in
			// afterTextChanged.
			debutSelectionMasque = masque.getCount();
			finSelectionMasque = masque.getIndex();
		}
		if (masque instanceof DateTimeMaskEditor)
		{
			// The edit passes as typed, and the whole text replaces the field's text afterwards. A
			// filter can only replace the part being edited.
			texteComplet = resultat;
			return null;
		}
		// Null when the mask leaves the text unchanged, so the typed text keeps its spans.
		return resultat.equals(saisi) ? null : resultat;
	}

	@Override
	public String getTexteAffiche()
	{
		return getSaisie().getText().toString();
	}

	@Override
	public int getDebutSelection()
	{
		return getSaisie().getSelectionStart();
	}

	@Override
	public int getFinSelection()
	{
		return getSaisie().getSelectionEnd();
	}

	@Override
	public void modifValeurInterne(String valeur)
	{
		this.valeur = valeur;
		valeurEcrite = true;
	}

	// The options of the field that the masks read: the windows set neither.
	@Override
	public boolean isFinSaisieAutomatique()
	{
		return false;
	}

	@Override
	public boolean isMiseABlancSiZero()
	{
		return false;
	}

	@Override
	public void transfererFocus()
	{
		View suivant = getSaisie().focusSearch(View.FOCUS_FORWARD);
		if (suivant != null)
		{
			suivant.requestFocus();
		}
	}

	@Override
	public void selectionnerTout()
	{
		getSaisie().selectAll();
	}

	@Override
	protected View creerVueChamp(Context context)
	{
		LinearLayout vueChamp = new LinearLayout(context);
		vueChamp.setOrientation(LinearLayout.VERTICAL);
		TextView libelle = new TextView(context);
		libelle.setText(getLibelle());
		EditText saisie = new EditText(context);
		saisie.setSingleLine(true);
		saisie.setText(getTexteAffichage(valeur));
		// the mask bounds the typed text itself (its maximum length is that of the value, not of its displayed form)
		if (masque instanceof TextMask)
		{
			saisie.setHint(((TextMask) masque).getPlaceholder());
		}
		InputFilter[] filtres = saisie.getFilters();
		InputFilter[] avecMasque = Arrays.copyOf(filtres, filtres.length + 1);
		// The mask's filter is added after the view's own filters rather than in their place.
		avecMasque[filtres.length] = this::filtrer;
		saisie.setFilters(avecMasque);
		saisie.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if (affichage)
				{
					return;
				}
				if (texteComplet != null)
				{
					affichage = true;
					// The replacement goes through the filter again, so the flag makes it pass
					// untouched.
					s.replace(0, s.length(), texteComplet);
					affichage = false;
					texteComplet = null;
				}
				if (debutSelectionMasque != -1)
				{
					// Only the start is reset: a start of -1 means no pending selection.
					Selection.setSelection(s, debutSelectionMasque, finSelectionMasque);
					debutSelectionMasque = -1;
				}
				// When the mask wrote the value itself, the displayed text doesn't overwrite it.
				if (!valeurEcrite)
				{
					valeur = s.toString();
				}
			}
		});
		vueChamp.addView(libelle);
		vueChamp.addView(saisie, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return vueChamp;
	}
}
