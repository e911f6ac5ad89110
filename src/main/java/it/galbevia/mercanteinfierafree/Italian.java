/*
 * Fills a static string table with the Italian texts, using the same keys in the same order as
 * English, so a lookup works the same whichever table is loaded. The %s and %d slots match the
 * English ones in count and order, so one format call serves both languages. Each new Italian()
 * replaces the static map, and a map fetched earlier keeps its old contents.
 */
package it.galbevia.mercanteinfierafree;

import java.util.HashMap;

public class Italian {

	/**
	 * Holds the table once it is built, and it is null until the constructor first runs.
	 */
	public static HashMap<String, String> Language = null;

	public Italian() {

		Language = new HashMap<String, String>();

		// localeN is 0 here and 1 in English, and it is stored as text, so a reader must parse it
		// to use it as a number.
		Language.put("locale", "it_IT");
		Language.put("localeN", "0");
		Language.put("splashContinue", "Tocca lo schermo per continuare");
		Language.put("menuPlay", "Gioca");
		Language.put("menuHighscores", "Classifica");
		Language.put("menuOptions", "Opzioni");
		Language.put("menuCredits", "Credits");
		Language.put("menuExit", "Esci");
		// The name slot again sits right after the word with no space, so the argument must supply
		// its own separator, as in the English text.
		Language.put("playWelcome", "Benvenuto/a%s, scegli 6 carte a piacere tra quelle proposte.");
		Language.put("playInit", "Adesso puoi iniziare il gioco girando le \"Carte da eliminare\"");
		Language.put("playTableCards", "PREMI");
		Language.put("playDeleteCards", "CARTE DA ELIMINARE");
		Language.put("playMerchantCards", "CARTE DEL MERCANTE");
		Language.put("playMyCards", "LE TUE CARTE");
		Language.put("playSelectCards", "Scegli %d carte");
		Language.put("playSelectCards2", "Hai scelto la carta \"%s\"");
		// The euro sign is a literal non-ASCII character, so the source must be compiled with a
		// matching encoding. The same holds for the accented letters in Sì, è and più below.
		Language.put("playValuta", "€");
		Language.put("playAwardsTitle", "Premi");
		Language.put("playFakeAward1", "Lettore Blu-ray");
		Language.put("playFakeAward2", "Peluche");
		Language.put("playFakeAward3", "Braccialetto");
		Language.put("playFakeAward4", "Marsupio");
		Language.put("playFakeAward5", "Fotocamera");
		Language.put("playMessageYes", "Sì");
		Language.put("playMessageNo", "No");
		// Same four slots as the English text: the suffix after "carta", the card number as %d,
		// the card name and the owner phrase.
		Language.put("playDeleteMessage", "Hai girato la carta%s numero %d che è \"%s\" e appartiene %s");
		Language.put("playTableMessage", "Hai girato la carta con %s che è \"%s\" ed appartiene %s");
		Language.put("playPiramidMessage", "Adesso puoi girare le carte della Piramide con i premi.");
		Language.put("playYou", "a Te");
		Language.put("playMerchant", "al Mercante");
		Language.put("playAward", "Premio");
		Language.put("playSuspance", "Sto per girare la carta...");
		Language.put("playOfferMessage0", "%s, ti offro %s per la tua carta \"%s\", accetti?");
		Language.put("playOfferMessage1",
				"%s, ti offro %s per la tua carta \"%s\" che tanto non vale niente, accetti?");
		Language.put("playChangeMessage0", "%s, scambieresti la tua carta \"%s\" per la mia carta \"%s\"?");
		Language.put("playChangeMessage1",
				"%s, scambieresti la tua pessima carta \"%s\" per la mia meravigliosa carta \"%s\"?");
		Language.put("playSoldMessage0", "%s, ti vendo la mia carta \"%s\" per %s, accetti?");
		Language.put("playSoldMessage1",
				"%s, ti vendo la mia carta \"%s\" per %s, può valere tanto, accetti?");
		Language.put("playFinishMessage",
				"Però %s! Mi hai fregato per bene questa volta! La partita termina qui...");
		// Here the ò is written as a Unicode escape, while other lines use literal accented
		// letters; both forms compile to the same String.
		Language
				.put("playFinishMessage2",
						"Bene %s, la partita termina qui... la prossima volta bluffer\u00f2 di meno... oppure di più?");
		Language.put("playFinishMessage3",
				"Malino %s, la partita termina qui... magari fidati di più la prossima volta...");
		Language.put("playExitTitle", "Uscita");
		Language.put("playExitMessage", "Vuoi davvero abbandonare la partita?");
		Language.put("playExitYes", "Sì");
		Language.put("playExitNo", "No");
		// The card keys match English exactly; only the shown names are Italian.
		Language.put("playCardCane", "Cane");
		Language.put("playCardColombi", "Colombi");
		Language.put("playCardFalco", "Falco");
		Language.put("playCardFarfalla", "Farfalla");
		Language.put("playCardGatto", "Gatto");
		Language.put("playCardMartin", "Martin Pescatore");
		Language.put("playCardOrso", "Orso Bianco");
		Language.put("playCardPappagallo", "Pappagallo");
		Language.put("playCardRondini", "Rondini");
		Language.put("playCardUsignolo", "Usignolo");
		Language.put("playCardArabo", "Arabo");
		Language.put("playCardBalena", "Balena");
		Language.put("playCardBersagliere", "Bersagliere");
		Language.put("playCardCanguro", "Canguro");
		Language.put("playCardCastello", "Castello");
		Language.put("playCardCavallo", "Cavallo");
		Language.put("playCardCervo", "Cervo");
		Language.put("playCardDama", "Dama");
		Language.put("playCardElefante", "Elefante");
		Language.put("playCardFaro", "Faro");
		Language.put("playCardFlora", "Flora");
		Language.put("playCardFunghi", "Funghi");
		Language.put("playCardGazzelle", "Gazzelle");
		Language.put("playCardGiapponesina", "Giapponesina");
		Language.put("playCardGiocatrici", "Giocatrici");
		Language.put("playCardGiraffa", "Giraffa");
		Language.put("playCardLattante", "Lattante");
		Language.put("playCardLeone", "Leone");
		Language.put("playCardMaresciallo", "Maresciallo");
		Language.put("playCardMietitrice", "Mietitrice");
		Language.put("playCardNave", "Nave");
		Language.put("playCardPagoda", "Pagoda");
		Language.put("playCardPesca", "Pesca");
		Language.put("playCardPesce", "Uva e Pesce");
		Language.put("playCardPoesia", "Poesia");
		Language.put("playCardPrimule", "Primule");
		Language.put("playCardRinoceronte", "Rinoceronte");
		Language.put("playCardSfinge", "Sfinge");
		Language.put("playCardSpagnola", "Spagnola");
		Language.put("playCardVenezia", "Venezia");
		Language.put("highscoreTitle", "Classifica");
		Language.put("optionsTitle", "Opzioni");
		Language.put("optionsMusic", "Abilita le musiche di gioco");
		Language.put("optionsSound", "Abilita gli effetti sonori di gioco");
		Language.put("optionsVocal", "Abilita l'assistente vocale");
	}

}
