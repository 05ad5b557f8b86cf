/*
 * Turns a date or date-time string into a phrase relative to the current clock. format parses the
 * input and derives the year, month, week, day, hour, minute and second gaps.
 * formatageRelatifUniteTemps picks a message number by the coarsest unit that fits.
 * remplacerVariablesInsertion rewrites the unit markers in that message and recomputes only the
 * counters it needs. StringUtils.format then fills in the seven counters. The counters, the
 * direction flag and the two reused WDDateHeure objects are instance fields overwritten on every
 * call, so calls on one instance must not overlap.
 */
package fr.pcsoft.wdjava.ui.datetime;

import fr.pcsoft.wdjava.core.NameUtils;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.util.DateUtils;
import fr.pcsoft.wdjava.core.util.StringUtils;

import java.util.Date;

public class RelativeDateFormatter {
	// Numéros des masques de durée relative
	private static final int MESSAGE_FUTUR_ANNEES = 0;
	private static final int MESSAGE_FUTUR_UN_AN = 1;
	private static final int MESSAGE_FUTUR_MOIS = 2;
	private static final int MESSAGE_FUTUR_UN_MOIS = 3;
	private static final int MESSAGE_FUTUR_SEMAINES = 4;
	private static final int MESSAGE_FUTUR_UNE_SEMAINE = 5;
	private static final int MESSAGE_FUTUR_JOURS = 6;
	private static final int MESSAGE_FUTUR_UN_JOUR = 7;
	private static final int MESSAGE_FUTUR_HEURES = 8;
	private static final int MESSAGE_FUTUR_MINUTES = 9;
	private static final int MESSAGE_FUTUR_SECONDES = 10;
	private static final int MESSAGE_MAINTENANT = 11;
	private static final int MESSAGE_PASSE_SECONDES = 12;
	private static final int MESSAGE_PASSE_MINUTES = 13;
	private static final int MESSAGE_PASSE_HEURES = 14;
	private static final int MESSAGE_PASSE_UN_JOUR = 15;
	private static final int MESSAGE_PASSE_JOURS = 16;
	private static final int MESSAGE_PASSE_UNE_SEMAINE = 17;
	private static final int MESSAGE_PASSE_SEMAINES = 18;
	private static final int MESSAGE_PASSE_UN_MOIS = 19;
	private static final int MESSAGE_PASSE_MOIS = 20;
	private static final int MESSAGE_PASSE_UN_AN = 21;
	private static final int MESSAGE_PASSE_ANNEES = 22;
	/**
	 * Only format uses this number, for a short input on the same calendar day; every other number
	 * is chosen by formatageRelatifUniteTemps.
	 */
	private static final int MESSAGE_AUJOURDHUI = 23;

	// Marqueurs d'unité présents dans les masques
	private static final String MARQUEUR_JOURS_ALT;
	private static final String MARQUEUR_SECONDES;
	private static final String MARQUEUR_ANNEES_ALT;
	private static final String MARQUEUR_HEURES;
	private static final String MARQUEUR_MINUTES;
	private static final String MARQUEUR_SEMAINES;
	private static final String MARQUEUR_ANNEES;
	private static final String MARQUEUR_MOIS;
	private static final String MARQUEUR_JOURS;

	/**
	 * Index 0 prefixes resource keys, 1 is searched in the final message, 2 is passed to
	 * versDuree, and 3 to 9 replace the hour, day, year, week, month, minute and second markers.
	 */
	private static final String[] TABLEAU_MESSAGE;

	/**
	 * Gaps between now and the processed date, set by format and partly rewritten by the
	 * effectuer* helpers. Every value is taken through Math.abs and passed to the message in this
	 * declaration order.
	 */
	private int nbAnnees = 0;
	private int nbMois = 0;
	private int nbSemaines = 0;
	private int nbJoursRestants = 0;
	private long nbHeures = 0;
	private long nbMinutes = 0;
	private long nbSecondes = 0;

	/**
	 * Set by remplacerVariablesInsertion to whether the count of the message's leading unit
	 * exceeds 1.
	 */
	private boolean ajouterSuffixeS = true;

	/**
	 * True when dateHeureCourant.comparer(dateHeureTraitee) is positive; it picks FUTUR or PASSE
	 * numbers and the branch taken in calculerEcartMois and calculerEcartAnneesMois.
	 */
	private boolean isFutur = false;

	/**
	 * Created on the first format call and reset with setValeur afterwards; dureeDepuisDate is
	 * replaced on every call that reaches the duration step.
	 */
	private WDDateHeure dateHeureCourant = null;
	private WDDateHeure dateHeureTraitee = null;
	private WDDuree dureeDepuisDate = null;

	/**
	 * Branch order decides the unit. A calendar-day gap of exactly 1 wins even when only minutes
	 * separate the two times. Example: 2 h 5 min on the same day gives nbSecondes 7500, nbMinutes
	 * 125 and nbHeures 2, so the hours message is chosen. The initial value of cle is never kept,
	 * because the final else covers the rest.
	 */
	private final String formatageRelatifUniteTemps() {
		int cle = MESSAGE_FUTUR_UN_AN;
		if (nbJoursRestants == 1) {
			cle = isFutur?MESSAGE_FUTUR_UN_JOUR:MESSAGE_PASSE_UN_JOUR;
		}
		else if (nbSecondes == 0) {
			cle = MESSAGE_MAINTENANT;
		}
		else if (nbSecondes < 60) {
			cle = isFutur?MESSAGE_FUTUR_SECONDES:MESSAGE_PASSE_SECONDES;
		}
		else if (nbMinutes < 60) {
			cle = isFutur?MESSAGE_FUTUR_MINUTES:MESSAGE_PASSE_MINUTES;
		}
		else if (nbHeures < 24) {
			cle = isFutur?MESSAGE_FUTUR_HEURES:MESSAGE_PASSE_HEURES;
		}
		else if (nbJoursRestants > 1 && nbSemaines == 0) {
			cle = isFutur?MESSAGE_FUTUR_JOURS:MESSAGE_PASSE_JOURS;
		}
		else if (nbSemaines == 1) {
			cle = isFutur?MESSAGE_FUTUR_UNE_SEMAINE:MESSAGE_PASSE_UNE_SEMAINE;
		}
		else if (nbSemaines > 1 && nbMois == 0) {
			cle = isFutur?MESSAGE_FUTUR_SEMAINES:MESSAGE_PASSE_SEMAINES;
		}
		else if (nbMois == 1) {
			cle = isFutur?MESSAGE_FUTUR_UN_MOIS:MESSAGE_PASSE_UN_MOIS;
		}
		else if (nbMois > 1 && nbAnnees == 0) {
			cle = isFutur?MESSAGE_FUTUR_MOIS:MESSAGE_PASSE_MOIS;
		}
		else if (nbAnnees == 1) {
			cle = isFutur?MESSAGE_FUTUR_UN_AN:MESSAGE_PASSE_UN_AN;
		}
		else {
			cle = isFutur?MESSAGE_FUTUR_ANNEES:MESSAGE_PASSE_ANNEES;
		}
		return getMessageRelatif(cle);
	}

	/**
	 * Checks markers from years down to seconds, and the first one found wins. It replaces that
	 * marker and, if present, the next smaller one, then recomputes the counters so the smaller
	 * unit keeps only the remainder. In the years branch that recount happens only when a month
	 * marker is present.
	 */
	private final String remplacerVariablesInsertion(String texteRelatif) {
		if ((texteRelatif.indexOf(MARQUEUR_ANNEES) >= 0) || (texteRelatif.indexOf(MARQUEUR_ANNEES_ALT) >= 0)) {
			texteRelatif = StringUtils.replace(StringUtils.replace(texteRelatif, MARQUEUR_ANNEES, TABLEAU_MESSAGE[5]), MARQUEUR_ANNEES_ALT, TABLEAU_MESSAGE[5]);
			if (texteRelatif.indexOf(MARQUEUR_MOIS) >= 0) {
				texteRelatif = StringUtils.replace(texteRelatif, MARQUEUR_MOIS, TABLEAU_MESSAGE[7]);
				effectuerAnneesMoisSemainesJours();
			}
			ajouterSuffixeS = nbAnnees > 1;
		}
		else if (texteRelatif.indexOf(MARQUEUR_MOIS) >= 0) {
			texteRelatif = StringUtils.replace(texteRelatif, MARQUEUR_MOIS, TABLEAU_MESSAGE[7]);
			if (texteRelatif.indexOf(MARQUEUR_SEMAINES) >= 0) {
				texteRelatif = StringUtils.replace(texteRelatif, MARQUEUR_SEMAINES, TABLEAU_MESSAGE[6]);
				effectuerMoisSemainesJours();
			}
			ajouterSuffixeS = nbMois > 1;
		}
		else if (texteRelatif.indexOf(MARQUEUR_SEMAINES) >= 0) {
			texteRelatif = StringUtils.replace(texteRelatif, MARQUEUR_SEMAINES, TABLEAU_MESSAGE[6]);
			if ((texteRelatif.indexOf(MARQUEUR_JOURS) >= 0) || (texteRelatif.indexOf(MARQUEUR_JOURS_ALT) >= 0)) {
				texteRelatif = StringUtils.replace(StringUtils.replace(texteRelatif, MARQUEUR_JOURS, TABLEAU_MESSAGE[4]), MARQUEUR_JOURS_ALT, TABLEAU_MESSAGE[4]);

				effectuerSemainesJours();
			}
			ajouterSuffixeS = nbSemaines > 1;
		}
		else if ((texteRelatif.indexOf(MARQUEUR_JOURS) >= 0) || (texteRelatif.indexOf(MARQUEUR_JOURS_ALT) >= 0)) {
			texteRelatif = StringUtils.replace(StringUtils.replace(texteRelatif, MARQUEUR_JOURS, TABLEAU_MESSAGE[4]), MARQUEUR_JOURS_ALT, TABLEAU_MESSAGE[4]);
			if (texteRelatif.indexOf(MARQUEUR_HEURES) >= 0) {
				texteRelatif = StringUtils.replace(texteRelatif, MARQUEUR_HEURES, TABLEAU_MESSAGE[3]);
			}
			effectuerJoursHeures();
			ajouterSuffixeS = nbJoursRestants > 1;
		}
		else if (texteRelatif.indexOf(MARQUEUR_HEURES) >= 0) {
			texteRelatif = StringUtils.replace(texteRelatif, MARQUEUR_HEURES, TABLEAU_MESSAGE[3]);
			if (texteRelatif.indexOf(MARQUEUR_MINUTES) >= 0) {
				texteRelatif = StringUtils.replace(texteRelatif, MARQUEUR_MINUTES, TABLEAU_MESSAGE[8]);
			}
			effectuerHeuresMinutes();
			ajouterSuffixeS = nbHeures > 1;
		}
		else if (texteRelatif.indexOf(MARQUEUR_MINUTES) >= 0) {
			texteRelatif = StringUtils.replace(texteRelatif, MARQUEUR_MINUTES, TABLEAU_MESSAGE[8]);
			if (texteRelatif.indexOf(MARQUEUR_SECONDES) >= 0) {
				texteRelatif = StringUtils.replace(texteRelatif, MARQUEUR_SECONDES, TABLEAU_MESSAGE[9]);
			}
			effectuerMinutesSecondes();
			ajouterSuffixeS = nbMinutes > 1;
		}
		else {
			if (texteRelatif.indexOf(MARQUEUR_SECONDES) >= 0) {
				texteRelatif = StringUtils.replace(texteRelatif, MARQUEUR_SECONDES, TABLEAU_MESSAGE[9]);
			}
			effectuerMinutesSecondes();
			ajouterSuffixeS = nbSecondes > 1;
		}
		return texteRelatif;
	}

	/**
	 * Splits the whole-day gap into weeks plus days, e.g. 17 becomes 2 weeks and 3 days; the reset
	 * leaves the years and months at 0.
	 */
	private final void effectuerSemainesJours() {
		int delta = nbJoursRestants;
		razCompteurs();
		nbSemaines = delta / 7;
		nbJoursRestants = delta - (nbSemaines * 7);
	}

	/**
	 * Keeps the calendar-day gap but takes the hour component of the duration, so the two come
	 * from different sources.
	 */
	private final void effectuerJoursHeures() {
		int delta = nbJoursRestants;
		razCompteurs();
		nbJoursRestants = delta;
		nbHeures = Math.abs(dureeDepuisDate.getHeures());
	}

	// Calcule l'écart en mois (dans nbMois) et renvoie le nombre de jours restants
	private final int calculerEcartMois() {
		int nbMois = Math.abs((dateHeureCourant.getMois() + (12 * dateHeureCourant.getAnnee())) - (dateHeureTraitee.getMois() + (12 * dateHeureTraitee.getAnnee())));
		int nbJours = 0;
		if (nbMois == 0) {
			this.nbMois = nbMois;
			nbJours = Math.abs(dateHeureCourant.getJour() - dateHeureTraitee.getJour());
		}
		else {
			nbMois--;
			if (isFutur) {
				if (dateHeureCourant.getJour() > dateHeureTraitee.getJour()) {
					this.nbMois = nbMois;
					nbJours = Math.abs(dateHeureTraitee.getJour() - DateUtils.createLastDayOfMonthDate(dateHeureTraitee.getAnnee(), dateHeureTraitee.getMois()).getNumeroJour()) + dateHeureCourant.getJour();
				}
				else if (dateHeureTraitee.getJour() == dateHeureCourant.getJour()) {
					this.nbMois = ++nbMois;
				}
				else {
					this.nbMois = ++nbMois;
					nbJours = Math.abs(dateHeureTraitee.getJour() - dateHeureCourant.getJour());
				}
			}
			else {
				if (dateHeureCourant.getJour() < dateHeureTraitee.getJour()) {
					this.nbMois = nbMois;
					nbJours = Math.abs(dateHeureCourant.getJour() - DateUtils.createLastDayOfMonthDate(dateHeureCourant.getAnnee(), dateHeureCourant.getMois()).getNumeroJour()) + dateHeureTraitee.getJour();
				}
				else if (dateHeureCourant.getJour() == dateHeureTraitee.getJour()) {
					this.nbMois = ++nbMois;
				}
				else {
					this.nbMois = ++nbMois;
					nbJours = Math.abs(dateHeureTraitee.getJour() - dateHeureCourant.getJour());
				}
			}
		}
		return nbJours;
	}

	/**
	 * Folds whole days of the duration into hours, e.g. 1 day 3 h 20 min gives 27 hours and 20
	 * minutes.
	 */
	private final void effectuerHeuresMinutes() {
		razCompteurs();
		nbHeures = Math.abs(dureeDepuisDate.getHeures()) + (Math.abs(dureeDepuisDate.getJours()) * 24);
		nbMinutes = Math.abs(dureeDepuisDate.getMinutes());
	}

	/**
	 * Folds days and hours into minutes, e.g. 1 day 2 h 5 min 9 s gives (24+2)*60+5 = 1565 minutes
	 * and 9 seconds.
	 */
	private final void effectuerMinutesSecondes() {
		razCompteurs();
		nbMinutes = Math.abs(dureeDepuisDate.getMinutes()) + ((Math.abs(dureeDepuisDate.getJours()) * 24) + Math.abs(dureeDepuisDate.getHeures())) * 60;
		nbSecondes = Math.abs(dureeDepuisDate.getSecondes());
	}

	/**
	 * nbAnnees is saved around the reset because calculerEcartAnneesMois reads the field. Leftover
	 * days are split into weeks only when the year gap was 0 on entry.
	 */
	private final void effectuerAnneesMoisSemainesJours() {
		int nbAnnees = this.nbAnnees;
		razCompteurs();
		this.nbAnnees = nbAnnees;

		int nbJours = calculerEcartAnneesMois();

		if (nbAnnees == 0) {
			nbSemaines = nbJours / 7;
			nbJoursRestants = nbJours - (nbSemaines * 7);
		}
	}

	/**
	 * Example: a 17-day remainder after the month count becomes 2 weeks and 3 days.
	 */
	private final void effectuerMoisSemainesJours() {
		razCompteurs();
		int nbJours = calculerEcartMois();
		nbSemaines = nbJours / 7;
		nbJoursRestants = nbJours - (nbSemaines * 7);
	}

	/**
	 * Each helper resets first, so any counter it does not recompute shows 0 in the final message.
	 */
	private final void razCompteurs() {
		nbAnnees = 0;
		nbMois = 0;
		nbSemaines = 0;
		nbJoursRestants = 0;
		nbHeures = 0;
		nbMinutes = 0;
		nbSecondes = 0;
	}

	/**
	 * format sets nbAnnees as a plain difference of year numbers. Here it drops by one when the
	 * month/day comparison for the current direction shows the last year is incomplete. It falls
	 * back to calculerEcartMois when no year remains, and otherwise returns 0 days. Example in the
	 * future branch: a gap of 2 years, processed month 11 and current month 3 give nbAnnees 1 and
	 * nbMois 12-11+1+|1-3| = 4.
	 */
	private final int calculerEcartAnneesMois() {
		int nbAnnees = this.nbAnnees;
		razCompteurs();
		if (nbAnnees == 0) {
			this.nbAnnees = 0;
			return calculerEcartMois();
		}
		else {
			if (isFutur) {
				if (((dateHeureTraitee.getMois() == dateHeureCourant.getMois() && (dateHeureTraitee.getJour() <= dateHeureCourant.getJour()))) || (dateHeureTraitee.getMois() < dateHeureCourant.getMois())) {
					this.nbAnnees = nbAnnees;
					this.nbMois = Math.abs(dateHeureTraitee.getMois() - dateHeureCourant.getMois());
				}
				else {
					this.nbAnnees = --nbAnnees;
					if (this.nbAnnees == 0) {
						return calculerEcartMois();
					}
					else {
						this.nbMois = 12 - dateHeureTraitee.getMois() + 1 + Math.abs(1 - dateHeureCourant.getMois());
					}
				}
			}
			else {
				if (((dateHeureTraitee.getMois() == dateHeureCourant.getMois() && (dateHeureTraitee.getJour() >= dateHeureCourant.getJour()))) || (dateHeureTraitee.getMois() > dateHeureCourant.getMois())) {
					this.nbAnnees = nbAnnees;
					this.nbMois = Math.abs(dateHeureTraitee.getMois() - dateHeureCourant.getMois());
				}
				else {
					this.nbAnnees = --nbAnnees;
					if (this.nbAnnees == 0) {
						return calculerEcartMois();
					}
					else {
						this.nbMois = dateHeureTraitee.getMois() + Math.abs(dateHeureCourant.getMois() - 12);
					}
				}
			}
			return 0;
		}
	}

	/**
	 * A one-character input is XORed with 'e' before decode.
	 */
	private static char[] toChars(String theString) {
		char[] cs = (theString).toCharArray();
		if (cs.length == 1)
		cs[0] ^= 'e';
		return cs;
	}

	// Déchiffrement des chaînes masquées
	private static String decode(char[] encypheredChars) {
		final int ENCYPHERED_NUM_CHARS = encypheredChars.length;
		for(int i=0;ENCYPHERED_NUM_CHARS>i;i++) {
		switch (i%5) {
			case 0:
			encypheredChars[i]^=52;
			break;
			case 1:
			encypheredChars[i]^=34;
			break;
			case 2:
			encypheredChars[i]^=46;
			break;
			case 3:
			encypheredChars[i]^=61;
			break;
			default:
			encypheredChars[i]^=101;
			break;
		}
		}
		return new String(encypheredChars).intern();
	}

	static {
		// Computed once at class load; TABLEAU_MESSAGE gets entries 0 to 9, each used as listed on
		// its field.
		MARQUEUR_JOURS_ALT = decode(toChars(""));
		MARQUEUR_SECONDES = decode(toChars(""));
		MARQUEUR_ANNEES_ALT = decode(toChars(""));
		MARQUEUR_HEURES = decode(toChars(""));
		MARQUEUR_MINUTES = decode(toChars(""));
		MARQUEUR_SEMAINES = decode(toChars(""));
		MARQUEUR_ANNEES = decode(toChars(""));
		MARQUEUR_MOIS = decode(toChars(""));
		MARQUEUR_JOURS = decode(toChars(""));
		TABLEAU_MESSAGE = new String[10];
		TABLEAU_MESSAGE[0] = decode(toChars(""));
		TABLEAU_MESSAGE[1] = decode(toChars(""));
		TABLEAU_MESSAGE[2] = decode(toChars(""));
		TABLEAU_MESSAGE[3] = decode(toChars(""));
		TABLEAU_MESSAGE[4] = decode(toChars(""));
		TABLEAU_MESSAGE[5] = decode(toChars(""));
		TABLEAU_MESSAGE[6] = decode(toChars(""));
		TABLEAU_MESSAGE[7] = decode(toChars(""));
		TABLEAU_MESSAGE[8] = decode(toChars(""));
		TABLEAU_MESSAGE[9] = decode(toChars(""));
	}

	/**
	 * A project-level format for the number comes first. If that is null, the secondary resource
	 * message keyed by TABLEAU_MESSAGE[0] followed by the number is used, e.g. 23 appended to that
	 * prefix.
	 */
	public String getMessageRelatif(final int numero) {
		String message = WDProjet.getInstance().getFormatMasqueDureeRelative(numero);
		if (message == null) {
			message = ResourceMessages.formatSecondaryNoArgs(TABLEAU_MESSAGE[0] + numero);
		}
		return message;
	}

	/**
	 * An input that does not parse as a valid date-time is returned unchanged, as is any input
	 * whose chosen message is empty.
	 */
	public final String format(String dateOuDateHeure) {
		if (dateHeureTraitee == null) {
			dateHeureTraitee = new WDDateHeure(dateOuDateHeure);
		}
		else {
			dateHeureTraitee.setValeur(dateOuDateHeure);
		}
		if (dateHeureTraitee.isValide()) {
			if (dateHeureCourant == null) {
				dateHeureCourant = new WDDateHeure();
			}
			else {
				// Later calls refresh the current moment from new Date() through
				// NameUtils.toDateTimeString.
				dateHeureCourant.setValeur(NameUtils.toDateTimeString(new Date()));
			}

			isFutur = dateHeureCourant.comparer(dateHeureTraitee) > 0;

			nbAnnees = Math.abs(dateHeureCourant.getAnnee() - dateHeureTraitee.getAnnee());

			// The integer part of each date part's numeric value serves as a day count, so the
			// time of day is ignored in nbJoursRestants and the week computation.
			final int jourTraite = (int) dateHeureTraitee.getPartieDate().getDouble();
			final int jourCourant = (int) dateHeureCourant.getPartieDate().getDouble();

			nbJoursRestants = Math.abs(jourTraite - jourCourant);

			// An input of at most 8 characters on the same day returns the "today" message and
			// skips every other count.
			if (nbJoursRestants == 0 && dateOuDateHeure.length() <= 8) {
				dateOuDateHeure = getMessageRelatif(MESSAGE_AUJOURDHUI);
			}
			else {
				nbMois = Math.abs((dateHeureCourant.getMois() + (12 * dateHeureCourant.getAnnee())) - (dateHeureTraitee.getMois() + (12 * dateHeureTraitee.getAnnee())));

				final int jourDansSemaineTraitee = dateHeureTraitee.getJourSemaine();
				final int jourDansSemaineCourante = dateHeureCourant.getJourSemaine();

				// Moves each day back to the first day of its week, where the weekday number is 1.
				// Example: day 100 on weekday 4 starts at 97 and day 110 on weekday 7 starts at
				// 104, so |97-104|/7 gives nbSemaines 1.
				int debutSemaineTraitee = jourTraite;
				if (jourDansSemaineTraitee != 1) {
					debutSemaineTraitee = jourTraite - jourDansSemaineTraitee + 1;
				}

				int debutSemaineCourante = jourCourant;
				if (jourDansSemaineCourante != 1) {
					debutSemaineCourante = jourCourant - jourDansSemaineCourante + 1;
				}
				nbSemaines = Math.abs(debutSemaineTraitee - debutSemaineCourante) / 7;

				// getDuree is divided by 1000 to get seconds. The second, minute and hour values
				// are running totals, not components: 2 h 5 min gives 7500, 125 and 2.
				dureeDepuisDate = NameUtils.versDuree(DateUtils.formatDateTimeDifference(dateHeureTraitee, dateHeureCourant), TABLEAU_MESSAGE[2]);
				nbSecondes = Math.abs(dureeDepuisDate.getDuree()) / 1000;
				nbMinutes = nbSecondes / 60;
				nbHeures = nbMinutes / 60;

				String messageRemplace = formatageRelatifUniteTemps();
				if (!StringUtils.isEmpty(messageRemplace)) {
					messageRemplace = remplacerVariablesInsertion(messageRemplace);
					if (messageRemplace.indexOf(TABLEAU_MESSAGE[1]) > 0) {
						messageRemplace = StringUtils.replace(messageRemplace, TABLEAU_MESSAGE[1], ajouterSuffixeS?"":"");
					}
					// The counters go in as the seven message arguments, from years down to
					// seconds.
					dateOuDateHeure = StringUtils.format(messageRemplace, new String[] {
					String.valueOf(nbAnnees),
					String.valueOf(nbMois),
					String.valueOf(nbSemaines),
					String.valueOf(nbJoursRestants),
					String.valueOf(nbHeures),
					String.valueOf(nbMinutes),
					String.valueOf(nbSecondes) });
				}
			}
		}
		return dateOuDateHeure;
	}
}
