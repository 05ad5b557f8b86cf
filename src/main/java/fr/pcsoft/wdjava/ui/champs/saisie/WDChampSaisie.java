package fr.pcsoft.wdjava.ui.champs.saisie;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.pcsoft.wdjava.ui.champs.WDChamp;

/** An edit field: its caption above the text that the user types, which is its value. */
public class WDChampSaisie extends WDChamp
{
	private String valeur = "";

	@Override
	public String getString()
	{
		return valeur;
	}

	@Override
	public void setValeur(String valeur)
	{
		this.valeur = valeur != null ? valeur : "";
		if (vue != null)
		{
			EditText saisie = getSaisie();
			if (!saisie.getText().toString().equals(this.valeur))
			{
				saisie.setText(this.valeur);
			}
		}
	}

	/** The view in which the user types. */
	public EditText getSaisie()
	{
		return (EditText) ((LinearLayout) vue).getChildAt(1);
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
		saisie.setText(valeur);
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
				valeur = s.toString();
			}
		});
		vueChamp.addView(libelle);
		vueChamp.addView(saisie, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return vueChamp;
	}
}
