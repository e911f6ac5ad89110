/*
 * Fills a static string table with the English texts. Each key names a piece of UI or game text,
 * and each value is either a plain label or a format pattern whose %s and %d slots the caller
 * fills in order. The table exists only after the constructor has run. Each new English() builds a
 * fresh map and points Language at it, so a map fetched earlier keeps its old contents. Italian
 * puts the same keys in the same order, so a lookup by key works with either table.
 */
package it.galbevia.mercanteinfierafree;

import java.util.HashMap;

public class English {

	/**
	 * Public and static, so it is shared by every caller, and it is null until an instance is
	 * created.
	 */
	public static HashMap<String, String> Language = null;

	public English() {

		Language = new HashMap<String, String>();

		// locale holds a language_COUNTRY tag, and localeN holds a number kept as text. Italian
		// stores 0 there, so the pair tells the two tables apart.
		Language.put("locale", "en_US");
		Language.put("localeN", "1");
		Language.put("splashContinue", "Touch the screen to continue");
		Language.put("menuPlay", "Play");
		Language.put("menuHighscores", "Highscores");
		Language.put("menuOptions", "Options");
		Language.put("menuCredits", "Credits");
		Language.put("menuExit", "Exit");
		// The %s follows Welcome with no space, so the argument must bring its own separator.
		// Passing " Player" gives "Welcome Player, select 6 cards...", and an empty string gives
		// "Welcome, select...".
		Language.put("playWelcome", "Welcome%s, select 6 cards from the table.");
		Language.put("playInit", "Now, you can start the game turning \"Cards to delete\"");
		Language.put("playTableCards", "AWARDS");
		Language.put("playDeleteCards", "CARDS TO DELETE");
		Language.put("playMerchantCards", "MERCHANT's CARDS");
		Language.put("playMyCards", "YOUR CARDS");
		// %d needs an integer argument, and String.format throws IllegalFormatConversionException
		// if it gets a String instead.
		Language.put("playSelectCards", "Select %d cards");
		Language.put("playSelectCards2", "You have select \"%s\" card");
		// The currency symbol is kept apart from the amounts so each language can pick its own;
		// Italian uses the euro sign.
		Language.put("playValuta", "$");
		Language.put("playAwardsTitle", "Awards");
		Language.put("playFakeAward1", "Blu-ray");
		Language.put("playFakeAward2", "Plush");
		Language.put("playFakeAward3", "Bracelet");
		Language.put("playFakeAward4", "Pouch");
		Language.put("playFakeAward5", "Camera");
		Language.put("playMessageYes", "Yes");
		Language.put("playMessageNo", "No");
		// Four slots in order: a suffix glued to "card", a number, a card name, and an owner text
		// such as playYou. For example, ("", 3, "Dog", "to You") gives "You have turned the card
		// number 3 that is "Dog" and belongs to You".
		Language.put("playDeleteMessage", "You have turned the card%s number %d that is \"%s\" and belongs %s");
		Language.put("playTableMessage", "You have turned the card with %s that is \"%s\" and belongs %s");
		Language.put("playPiramidMessage", "Now, you can turn the cards with the awards in the pyramid.");
		Language.put("playYou", "to You");
		Language.put("playMerchant", "to the Merchant");
		Language.put("playAward", "Prize");
		Language.put("playSuspance", "I'm going to turn the card...");
		// The messages ending in 0 and 1 take the same arguments in the same order and differ only
		// in wording, so a caller can choose either one without changing its format call.
		Language.put("playOfferMessage0", "%s, i offer %s for your card \"%s\", you agree?");
		Language.put("playOfferMessage1",
				"%s, i offer %s for your card \"%s\" that not worth anything, you agree?");
		Language.put("playChangeMessage0", "%s, do you wanna exchange your card \"%s\" for my card \"%s\"?");
		Language.put("playChangeMessage1",
				"%s, do you wanna exchange your bad card \"%s\" for my wonderful card \"%s\"?");
		Language.put("playSoldMessage0", "%s,i will sell you my card \"%s\" for %s, you agree?");
		Language.put("playSoldMessage1",
				"%s, will sell you my card \"%s\" for %s, can be very valid, you agree?");
		Language.put("playFinishMessage", "Yet %s! Very good at this time! The game ends here...");
		Language
				.put("playFinishMessage2", "Well %s, the game ends here... next time i will bluff less... or more?");
		Language.put("playFinishMessage3", "Very bad %s, the game ends here... maybe trust more next time...");
		Language.put("playExitTitle", "Exit");
		Language.put("playExitMessage", "Do you really want to quit the game?");
		Language.put("playExitYes", "Yes");
		Language.put("playExitNo", "No");
		// The card keys use one fixed spelling shared with Italian, and only the shown name
		// changes, so the keys must stay as they are.
		Language.put("playCardCane", "Dog");
		Language.put("playCardColombi", "Doves");
		Language.put("playCardFalco", "Hawk");
		Language.put("playCardFarfalla", "Butterfly");
		Language.put("playCardGatto", "Cat");
		Language.put("playCardMartin", "Kingfisher");
		Language.put("playCardOrso", "White Bear");
		Language.put("playCardPappagallo", "Parrot");
		Language.put("playCardRondini", "Swallows");
		Language.put("playCardUsignolo", "Nightingale");
		Language.put("playCardArabo", "Arabic");
		Language.put("playCardBalena", "Whale");
		Language.put("playCardBersagliere", "Soldier");
		Language.put("playCardCanguro", "Kangaroo");
		Language.put("playCardCastello", "Castle");
		Language.put("playCardCavallo", "Horse");
		Language.put("playCardCervo", "Deer");
		Language.put("playCardDama", "Lady");
		Language.put("playCardElefante", "Elephant");
		Language.put("playCardFaro", "Lighthouse");
		Language.put("playCardFlora", "Flora");
		Language.put("playCardFunghi", "Mushrooms");
		Language.put("playCardGazzelle", "Gazelles");
		Language.put("playCardGiapponesina", "Japanese Woman");
		Language.put("playCardGiocatrici", "Female Players");
		Language.put("playCardGiraffa", "Giraffe");
		Language.put("playCardLattante", "Infant");
		Language.put("playCardLeone", "Leo");
		Language.put("playCardMaresciallo", "Marshal");
		Language.put("playCardMietitrice", "Reaper");
		Language.put("playCardNave", "Ship");
		Language.put("playCardPagoda", "Pagoda");
		Language.put("playCardPesca", "Fishing");
		Language.put("playCardPesce", "Grapes and Fish");
		Language.put("playCardPoesia", "Poetry");
		Language.put("playCardPrimule", "Primroses");
		Language.put("playCardRinoceronte", "Rhino");
		Language.put("playCardSfinge", "Sphinx");
		Language.put("playCardSpagnola", "Spanish");
		Language.put("playCardVenezia", "Venice");
		Language.put("highscoreTitle", "Highscores");
		Language.put("optionsTitle", "Options");
		// The option labels are read by OptionsActivity.RefreshLocale, through the table held in
		// SplashActivity.Language.
		Language.put("optionsMusic", "Enable music game");
		Language.put("optionsSound", "Enable sound effects on the game");
		Language.put("optionsVocal", "Enable voice assistant");
	}

}
