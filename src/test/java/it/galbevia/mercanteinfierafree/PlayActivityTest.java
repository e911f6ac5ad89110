/*
 * Plays the game screen through its views as a user would: each test goes from the menu into a
 * game, picks six cards from the grid, reads both hands by pressing cards and catching their
 * toasts, and turns cards while running the main looper's clock past each delay. The deal is
 * random, so the status and message texts are matched with regular expressions to learn which card
 * turned and who held it, and the checks follow that. The helpers share game, mine and merchants,
 * and readHands rewrites both arrays, so a test reads the hands again after any move that changes
 * them. Tests that need a rare deal restart the game from the options menu, within a fixed number
 * of deals.
 */
package it.galbevia.mercanteinfierafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class PlayActivityTest extends AppTestBase {

	/**
	 * Group 1 is the card's name; group 2 is its holder, and the tests compare it to the exact
	 * texts "to You" and "to the Merchant".
	 */
	private static final Pattern TURNED = Pattern.compile("that is \"(.+)\" and belongs (to You|to the Merchant)");

	private PlayActivity game;
	/**
	 * Slot i of a hand is at index i-1; a slot whose press shows no toast reads as null, as after
	 * its card was turned.
	 */
	private final String[] mine = new String[6], merchants = new String[6];

	/** Picks the even cards of the grid, reading their names from the screen. */
	private List<String> choose() {
		List<String> chosen = new ArrayList<String>();
		// Picks cards 2, 4, ..., 12 and checks the countdown after each pick but the last: after
		// card 2 the title reads "Select 5 cards" (6 - 2/2), after card 4 "Select 4 cards".
		for (int i = 2; i <= 12; i += 2) {
			chosen.add(text(game, view(game, "selectCardTitle" + i).getId()));
			tap(view(game, "selectCard" + i));
			if (i < 12)
				assertEquals("Select " + (6 - i / 2) + " cards", text(game, R.id.selectCardsTitle));
		}
		return chosen;
	}

	private void readHands() {
		for (int i = 0; i < 6; i++) {
			// nameOf presses the card and gives null when no toast shows, so an emptied slot is
			// stored as null.
			mine[i] = nameOf(view(game, "myCard" + (i + 1)));
			merchants[i] = nameOf(view(game, "merchantCard" + (i + 1)));
		}
	}

	/**
	 * Taps a card and lets the suspense and the card's name run; the status names the card and its
	 * holder, but for the last card of a row.
	 */
	private Matcher turn(String card) {
		tap(view(game, card));
		// A tap first shows this fixed text; 1800 ms later the status names the card.
		assertEquals("I'm going to turn the card...", text(game, R.id.status));
		idle(1800);
		Matcher turned = TURNED.matcher(text(game, R.id.status));
		// The last card to delete and the last prize card may show other text, so only they may
		// fail the match; their returned Matcher then has no groups. The status itself is the
		// failure message.
		assertTrue(text(game, R.id.status), turned.find() || card.equals("deleteCard6") || card.equals("tableCard1"));
		// 1500 ms more lets the turn finish before the next tap.
		idle(1500);
		return turned;
	}

	private boolean messageShown() {
		return game.findViewById(R.id.message_box).getVisibility() == View.VISIBLE;
	}

	private void backAndYes() {
		// During a game Back asks for confirmation; the positive button's handler runs once
		// idle(0) empties the looper's queue without moving the clock.
		game.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(game.isFinishing());
	}

	@Test
	public void sixChosenCardsMakeTheHandAndTheOtherSixGoToTheMerchant() {
		SplashActivity splash = startToMenu();
		// The account is added before the game starts, so the welcome reads it: GetUsername drops
		// "@example.com" and Titleize makes "mario rossi" into "Mario Rossi".
		shadowOf(AccountManager.get(splash)).addAccount(new Account("mario rossi@example.com", "com.example"));
		game = startGame(splash);
		assertEquals("Welcome Mario Rossi, select 6 cards from the table.", text(game, R.id.status));
		assertEquals("Select 6 cards", text(game, R.id.selectCardsTitle));
		// The grid's twelve names are read before choosing, so the merchant's hand can be checked
		// as what is left.
		List<String> grid = new ArrayList<String>();
		for (int i = 1; i <= 12; i++)
			grid.add(text(game, view(game, "selectCardTitle" + i).getId()));

		List<String> chosen = choose();
		assertEquals(View.INVISIBLE, game.findViewById(R.id.cards_select).getVisibility());
		assertEquals("Now, you can start the game turning \"Cards to delete\"", text(game, R.id.status));
		readHands();
		// The hand holds the chosen cards in pick order; removing them leaves the odd-numbered
		// cards in grid order, which must match the merchant's slots.
		assertEquals(chosen, Arrays.asList(mine));
		grid.removeAll(chosen);
		assertEquals(grid, Arrays.asList(merchants));

		assertEquals("500,000 $", text(game, R.id.tableCardsAwardTitle1));
		assertEquals("500 $", text(game, R.id.tableCardsAwardTitle4));
		assertEquals("0 $", text(game, R.id.money));
		// Each test leaves the game and taps Exit, so the app ends as it does for a user.
		backAndYes();
		exit(splash);
	}

	@Test
	public void cardsToDeleteTurnInOrderAndTheMerchantsOfferIsCarriedOutOnYes() throws Exception {
		SplashActivity splash = startToMenu();
		game = startGame(splash);
		choose();
		readHands();
		String status = text(game, R.id.status);

		// Blocked cards ignore taps: the second card to delete and every prize card.
		tap(view(game, "deleteCard2"));
		tap(view(game, "tableCard6"));
		// An unchanged status shows that neither tap did anything.
		assertEquals(status, text(game, R.id.status));

		tap(view(game, "deleteCard1"));
		// While a turn runs, pressing a card of the hand shows no toast.
		assertNull(nameOf(view(game, "myCard1")));
		idle(1800);
		Matcher turned = TURNED.matcher(text(game, R.id.status));
		assertTrue(turned.find());
		boolean yours = turned.group(2).equals("to You");
		// The turned card's slot in its holder's hand; indexOf gives -1 when the name is not in
		// that hand.
		int slot = Arrays.asList(yours ? mine : merchants).indexOf(turned.group(1));
		assertTrue(slot >= 0);
		idle(1500);
		assertNull(nameOf(view(game, (yours ? "myCard" : "merchantCard") + (slot + 1))));
		status = text(game, R.id.status);
		// Tapping the card already turned leaves the status unchanged.
		tap(view(game, "deleteCard1"));
		assertEquals(status, text(game, R.id.status));

		// After the second card the merchant always proposes something.
		readHands();
		// Copies keep the hands as they were before the merchant's move, since readHands rewrites
		// the arrays.
		List<String> hand = Arrays.asList(mine.clone()), merchant = Arrays.asList(merchants.clone());
		turn("deleteCard2");
		assertTrue(messageShown());
		String message = text(game, R.id.messageText);
		// The merchant's message is also spoken, word for word, by text-to-speech.
		assertEquals(message, shadowOf(SplashActivity.tts).getLastSpokenText());
		tap(game.findViewById(R.id.messageButtonYes));
		assertFalse(messageShown());
		// A proposal either buys one of the player's cards for money or swaps two cards; the
		// branch follows whichever text shows.
		Matcher offer = Pattern.compile("i offer ([\\d,]+ \\$) for your card \"(.+)\"").matcher(message);
		if (offer.find()) {
			// Money starts at 0, so after Yes the counter must reach exactly the offered amount;
			// awaitMoney polls because the counting runs on a thread.
			awaitMoney(game, offer.group(1));
			readHands();
			assertNull(mine[hand.indexOf(offer.group(2))]);
			assertTrue(Arrays.asList(merchants).contains(offer.group(2)));
		} else {
			Matcher swap = Pattern.compile("your (?:bad )?card \"(.+)\" for my (?:wonderful )?card \"(.+)\"").matcher(message);
			assertTrue(message, swap.find());
			readHands();
			// After a swap each card sits in the slot the other one held.
			assertEquals(swap.group(2), mine[hand.indexOf(swap.group(1))]);
			assertEquals(swap.group(1), merchants[merchant.indexOf(swap.group(2))]);
		}
		backAndYes();
		exit(splash);
	}

	@Test
	public void prizesTurnFromTheRightGoToTheirHoldersAndTheEndMessageFollowsTheMoney() throws Exception {
		SplashActivity splash = startToMenu();
		game = startGame(splash);
		choose();
		// All six cards to delete are turned and every proposal is refused with No, so money stays
		// at 0 before the prizes.
		for (int i = 1; i <= 6; i++) {
			turn("deleteCard" + i);
			if (messageShown()) {
				tap(game.findViewById(R.id.messageButtonNo));
				assertFalse(messageShown());
			}
		}
		assertEquals("0 $", text(game, R.id.money));
		assertEquals("Now, you can turn the cards with the awards in the pyramid.", text(game, R.id.status));
		tap(view(game, "tableCard5"));
		// Prize cards turn from the right, so tableCard5 ignores the tap while tableCard6 is still
		// down.
		assertEquals("Now, you can turn the cards with the awards in the pyramid.", text(game, R.id.status));

		// prizes[i-1] is the money of tableCard i; 5 and 6 pay nothing, and when the player takes
		// one its label goes to the awards list.
		float[] prizes = { 500000, 150000, 20000, 500, 0, 0 };
		float money = 0, merchantMoney = 0;
		List<String> awards = new ArrayList<String>();
		// From card 6 down to 2; card 1 is the last and is turned on its own below.
		for (int i = 6; i >= 2; i--) {
			String prize = text(game, view(game, "tableCardsAwardTitle" + i).getId());
			Matcher turned = turn("tableCard" + i);
			assertTrue(text(game, R.id.status).startsWith("You have turned the card with " + prize + " that is"));
			// For example, the player taking tableCard4 adds 500 to money, while the merchant
			// taking it adds 500 to merchantMoney.
			if (turned.group(2).equals("to the Merchant"))
				merchantMoney += prizes[i - 1];
			else if (prizes[i - 1] > 0)
				money += prizes[i - 1];
			else
				awards.add(prize);
			// Proposals are refused, so money changes only through prizes.
			if (messageShown())
				tap(game.findViewById(R.id.messageButtonNo));
		}
		// The awards view lists the player's labels one per line, in turn order.
		assertEquals(String.join("\n", awards), text(game, R.id.awards));

		// The last prize goes to whoever still holds a card.
		readHands();
		// Fewer than six nulls means the player still holds a card, so the top prize goes to him.
		if (Collections.frequency(Arrays.asList(mine), null) < 6)
			money += prizes[0];
		else
			merchantMoney += prizes[0];
		turn("tableCard1");
		// With the US locale, "%,d $" writes 650000 as "650,000 $", the way the screen shows
		// money.
		awaitMoney(game, String.format(Locale.US, "%,d $", (int) money));
		// More money than the merchant gives the first end message; otherwise 500 $ or less gives
		// the second and anything above it the third, e.g. 20,500 $ against 500,000 $ gives the
		// third.
		String end = money > merchantMoney ? "playFinishMessage" : money <= 500 ? "playFinishMessage2" : "playFinishMessage3";
		assertEquals(String.format(SplashActivity.Language.get(end), ""), text(game, R.id.status));

		// The game is over: Back leaves without asking.
		game.onBackPressed();
		// After the end, Back finishes the screen with no dialog.
		assertTrue(game.isFinishing());
		exit(splash);
	}

	@Test
	public void restartDealsANewGame() {
		SplashActivity splash = startToMenu();
		game = startGame(splash);
		choose();
		// RoboMenu lets the test create the options menu and select its items directly.
		Menu menu = new RoboMenu(game);
		assertTrue(game.onCreateOptionsMenu(menu));
		assertEquals("Restart", menu.findItem(R.id.menu_restart).getTitle());
		game.onOptionsItemSelected(menu.findItem(R.id.menu_restart));
		assertEquals(View.VISIBLE, game.findViewById(R.id.cards_select).getVisibility());
		assertEquals("Select 6 cards", text(game, R.id.selectCardsTitle));
		// The welcome has no name because this test adds no account.
		assertEquals("Welcome, select 6 cards from the table.", text(game, R.id.status));
		choose();

		// The screen built anew, as when the device turns, goes on with the restarted game.
		String status = text(game, R.id.status);
		// A new PlayActivity instance shows the old one's status, so the restarted game's state
		// lives beyond a single instance.
		game = Robolectric.buildActivity(PlayActivity.class).setup().get();
		assertEquals(View.INVISIBLE, game.findViewById(R.id.cards_select).getVisibility());
		assertEquals(status, text(game, R.id.status));
		backAndYes();
		exit(splash);
	}

	@Test
	public void aGameScreenBuiltWithoutTheMenusStateClosesAtOnce() {
		// As after the process was ended in the background: the menu's statics are gone.
		SplashActivity.Font = null;
		// Clearing Font and Language imitates a process that was ended; the game screen must
		// finish during its own setup.
		SplashActivity.Language = null;
		game = Robolectric.buildActivity(PlayActivity.class).setup().get();
		assertTrue(game.isFinishing());
	}

	@Test
	public void aMerchantSlotEmptiedBeforeTheScreenIsBuiltAnewShowsTheCardHeBuys() {
		SplashActivity splash = startToMenu();
		game = startGame(splash);
		Menu menu = new RoboMenu(game);
		game.onCreateOptionsMenu(menu);
		Pattern offer = Pattern.compile("for your card \"(.+)\"");
		int free = -1;
		// Up to 40 deals, stopping at the first where the merchant offers to buy after the first
		// two cards to delete.
		for (int deal = 0; deal < 40 && free < 0; deal++) {
			if (deal > 0)
				game.onOptionsItemSelected(menu.findItem(R.id.menu_restart));
			choose();
			readHands();
			List<Integer> emptied = new ArrayList<Integer>();
			for (String card : new String[] { "deleteCard1", "deleteCard2" }) {
				Matcher turned = turn(card);
				if (turned.group(2).equals("to the Merchant"))
					emptied.add(Arrays.asList(merchants).indexOf(turned.group(1)));
			}
			if (messageShown() && offer.matcher(text(game, R.id.messageText)).find())
				free = Collections.min(emptied);
			else if (messageShown())
				tap(game.findViewById(R.id.messageButtonNo));
		}
		assertTrue(free >= 0);
		Matcher offered = offer.matcher(text(game, R.id.messageText));
		assertTrue(offered.find());

		// The screen built anew with the offer open; the card he buys takes his first free slot.
		game = Robolectric.buildActivity(PlayActivity.class).setup().get();
		View slot = view(game, "merchantCard" + (free + 1));
		// Built anew with the offer open, the slot stays hidden until Yes, then shows the card he
		// bought.
		assertEquals(View.INVISIBLE, slot.getVisibility());
		tap(game.findViewById(R.id.messageButtonYes));
		assertEquals(View.VISIBLE, slot.getVisibility());
		assertEquals(offered.group(1), nameOf(slot));
		backAndYes();
		exit(splash);
	}

	@Test
	public void backLeavesAtOnceWhileChoosingAndAsksDuringAGame() {
		SplashActivity splash = startToMenu();
		game = startGame(splash);
		game.onBackPressed();
		assertTrue(game.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		game = startGame(splash);
		assertEquals("Select 6 cards", text(game, R.id.selectCardsTitle));
		choose();
		game.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you really want to quit the game?", shadowOf(dialog).getMessage());
		assertEquals("Exit", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(game.isFinishing());
		backAndYes();
		exit(splash);
	}

	@Test
	public void theMerchantSellsACardStillToDeleteAndYesHandsItOver() throws Exception {
		SplashActivity splash = startToMenu();
		game = startGame(splash);
		Menu menu = new RoboMenu(game);
		game.onCreateOptionsMenu(menu);
		// MyCardValue and MerchantCardValue are read by reflection; their elements' getIndex is
		// compared after the sale.
		Object[] myValues = ReflectionHelpers.getStaticField(PlayActivity.class, "MyCardValue");
		Object[] merchantValues = ReflectionHelpers.getStaticField(PlayActivity.class, "MerchantCardValue");

		// The deal is random: play the first three cards to delete until the merchant sells, with
		// 1,300 $ from his offer, a card other than his first one.
		boolean told = false;
		for (int deal = 0; deal < 300 && !told; deal++) {
			if (deal > 0)
				game.onOptionsItemSelected(menu.findItem(R.id.menu_restart));
			choose();
			turn("deleteCard1");
			turn("deleteCard2");
			// Only deals where he offered 1,300 $ go on, so money before the sale is exactly 1,300
			// $.
			if (!text(game, R.id.messageText).contains("i offer 1,300 $")) {
				tap(game.findViewById(R.id.messageButtonNo));
				continue;
			}
			tap(game.findViewById(R.id.messageButtonYes));
			awaitMoney(game, "1,300 $");
			readHands();
			String deleted = turn("deleteCard3").group(1);
			// The card turned in the third deletion leaves whichever hand held it, so its name is
			// cleared in both arrays.
			Collections.replaceAll(Arrays.asList(mine), deleted, null);
			Collections.replaceAll(Arrays.asList(merchants), deleted, null);
			Matcher sale = Pattern.compile("sell you my card \"(.+)\" for ([\\d,]+) \\$").matcher(text(game, R.id.messageText));
			if (!messageShown() || !sale.find())
				continue;

			String card = sale.group(1), first = null;
			// Scanning from the end leaves first as the lowest filled merchant slot: with {null,
			// "A", null, "B", ...} it ends as "A".
			for (int i = 5; i >= 0; i--)
				first = merchants[i] != null ? merchants[i] : first;
			// free is the player's first empty slot, which the bought card must take; sold is the
			// card's slot in the merchant's hand.
			int free = Arrays.asList(mine).indexOf(null), sold = Arrays.asList(merchants).indexOf(card);
			int freeIndex = ReflectionHelpers.callInstanceMethod(myValues[free], "getIndex");
			tap(game.findViewById(R.id.messageButtonYes));
			// Money after the sale is 1300 minus the price, e.g. a price of 800 leaves "500 $".
			awaitMoney(game, (1300 - Integer.parseInt(sale.group(2).replace(",", ""))) + " $");
			assertEquals(card, nameOf(view(game, "myCard" + (free + 1))));
			assertNull(nameOf(view(game, "merchantCard" + (sold + 1))));
			// The merchant's sold slot now carries the index that the player's free slot had
			// before.
			assertEquals(freeIndex, (int) ReflectionHelpers.callInstanceMethod(merchantValues[sold], "getIndex"));

			// He sells the first of his cards whose twin still waits in the row to delete.
			List<String> toDelete = new ArrayList<String>();
			// The last three cards to delete are turned, keeping the info text of each and
			// refusing any proposal.
			for (int i = 4; i <= 6; i++) {
				turn("deleteCard" + i);
				toDelete.add(text(game, R.id.info));
				if (messageShown())
					tap(game.findViewById(R.id.messageButtonNo));
			}
			// The first merchant card, in slot order, found among those texts must be the card he
			// sold.
			for (String name : merchants) {
				if (name != null && toDelete.contains(name)) {
					assertEquals(name, card);
					break;
				}
			}
			// The deal counts only when the sold card is not his first card, so the rule is
			// checked where slot order alone would not decide it.
			told = !card.equals(first);
		}
		assertTrue("no such sale in 300 games", told);
		backAndYes();
		exit(splash);
	}

}
