/*
 * Runs one round of a card game against a merchant. The player picks six of twelve dealt cards and
 * the other six go to the merchant; then six elimination cards and six prize cards are revealed
 * one at a time in a fixed order. All game values and view references live in static fields, so a
 * recreated activity reattaches to the same round through Initialize(false) and RefreshViews
 * instead of dealing again. Taps are gated by the flags selecting, waiting, message, award and
 * finish plus the touching array. Each reveal runs after a delayed post, then WriteInfo and
 * possibly a merchant proposal through MessageBox. Worker threads animate money changes by posting
 * text to a static Handler, while PlayCore loops in the background and switches the music when the
 * prize phase begins.
 */
package it.galbevia.mercanteinfierafree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

public class PlayActivity extends Activity
{
	/**
	 * Latest instance, set in onCreate before Initialize runs; it serves as the Context for
	 * animations, toasts and usernames, and PlayCore uses it to open media resources.
	 */
	private static PlayActivity Play = null;
	
	/**
	 * Created once on the thread that first runs Initialize; message what 0 carries a formatted
	 * money string from the AddMoney and RemoveMoney workers, which must not touch views
	 * themselves.
	 */
	private static Handler handler = null;
	
	/**
	 * Music thread; static so a recreated activity keeps the same one playing. Clear sets it to
	 * null, so the next Initialize starts a fresh thread.
	 */
	private static PlayCore PlayThread = null;
	/**
	 * True until the first onCreate completes; it decides whether Initialize deals a new round or
	 * restores the static one. Clear sets it back to true.
	 */
	private static boolean firstTime = true;
	
	/**
	 * Size of the pool the deal draws from: deck1 holds ids 0 to 19 of the 40 entries in
	 * CardImages and CardNames.
	 */
	private static final int cardsNum = 20;
	private static final int cardsNumTotal = 24;
	/**
	 * Slots per row: the table, delete, player and merchant rows hold 6 each, and the selection
	 * row holds twice that.
	 */
	private static final int cardsNumMax = 6;
	private static final int cardsNumMin = 6;
	
	/**
	 * One slot in a row. index points into CardImages and CardNames, or is -1 for an empty hand
	 * slot. opened means revealed for table and delete cards, and gone (eliminated, sold or
	 * swapped out) for hand cards. blocked keeps a table or delete card untappable until the card
	 * before it in its sequence is revealed.
	 */
	private class Card
	{
		private int index;
		private float euro;
		private String value = "";
		private boolean opened;
		private boolean blocked;
		
		/**
		 * A new card starts blocked, with no prize and no text; Initialize(true) unblocks only the
		 * first delete card.
		 */
		public Card()
		{
			this.euro = 0.0f;
			this.value = "";
			this.opened = false;
			this.blocked = true;
		}
		
		public float	getEuro()
		{
			return this.euro;
		}
		
		public String	getString()
		{
			// The text prize wins if set; otherwise euro amounts below 1 get two decimals and
			// larger ones go through FormatMoney. An amount of 0, or -1 and below, gives an empty
			// string, so euro 500 shows FormatMoney(500) and a hand card with no prize shows
			// nothing.
			return this.value.length() > 0 ? this.value : this.euro > -1.0f && this.euro != 0.0f ? this.euro < 1.0f ? String.format("%.02f " + SplashActivity.Language.get("playValuta"), this.euro) : FormatMoney(this.euro) : "";
		}
		
		public int		getIndex()
		{
			return this.index;
		}
		
		public void		setOpened(boolean opened)
		{
			this.opened = opened;
		}
		
		public void		setBlocked(boolean blocked)
		{
			this.blocked = blocked;
		}
		
		public void		setEuro(float euro)
		{
			this.euro = euro;
		}
		
		public void		setValue(String value)
		{
			this.value = value;
		}
		
		public void		setIndex(int index)
		{
			this.index = index;
		}
		
		public boolean	isOpened()
		{
			return this.opened;
		}
		
		public boolean	isBlocked()
		{
			return this.blocked;
		}
	}
	
	/**
	 * The four 6-slot rows of game state; Initialize(true) creates every Card anew.
	 */
	private static Card[]		TableCardValue = new Card[cardsNumMax];
	private static Card[]		DeleteCardValue = new Card[cardsNumMax];
	private static Card[]		MerchantCardValue = new Card[cardsNumMax];
	private static Card[]		MyCardValue = new Card[cardsNumMax];
	/**
	 * The 12 cards offered at the start; the six left unpicked become the merchant's hand.
	 */
	private static Card[]		SelectCardValue = new Card[cardsNumMax * 2];
	/**
	 * Image and name per card id, filled in the same order, so id k has image CardImages[k] and
	 * name CardNames[k].
	 */
	private static int[]		CardImages = new int[40];
	private static String[]		CardNames = new String[40];
	/**
	 * Press flags, one per card view: table 0-5, player 6-11, delete 12-17, merchant 18-23.
	 * IsTouching returns the first set flag, so only one held card at a time reacts.
	 */
	private static boolean[]	touching = new boolean[cardsNumMax * 4];
	
	/**
	 * Grey, mostly opaque tint for blocked cards; enabledColor has alpha 0 and so leaves the image
	 * untinted.
	 */
	private static int	disabledColor = Color.argb(180, 210, 210, 210);
	private static int	enabledColor = Color.argb(0, 0, 0, 0);
	
	/**
	 * Last status text, kept so Initialize(false) can put it back on a new view.
	 */
	private static String statusStr = "";
	/**
	 * True while the confirmation box is shown; all card taps are refused until Yes or No clears
	 * it.
	 */
	private static boolean message = false;
	/**
	 * Set once every table card is revealed; it blocks card taps and PlayCore.Resume.
	 */
	private static boolean finish = false;
	/**
	 * True from a reveal tap until its follow-up finishes; it blocks taps, restart and the options
	 * menu.
	 */
	private static boolean waiting = false;
	/**
	 * Prize phase: set when the last delete card is revealed; it enables table taps and selects
	 * theme2 in PlayCore.
	 */
	private static boolean award = false;
	/**
	 * True while the player is still choosing a hand; only selection cards react then.
	 */
	private static boolean selecting = true;
	
	/**
	 * Cards the player still has to pick; SelectCard counts it down from 6, and at 0 selection
	 * ends.
	 */
	private static int selected = cardsNumMax;
	
	/**
	 * The player's winnings. AddMoney updates it at once, while RemoveMoney stores the new value
	 * only after its counting thread ends.
	 */
	private static float money = 0.0f;
	/**
	 * Merchant's prize total, compared with money when the round ends.
	 */
	private static float merchantMoney = 0.0f;
	
	/**
	 * Text prizes won, one per line.
	 */
	private static String awards = "";
	
	/**
	 * Delay in ms between a reveal tap and the reveal itself; InfoWait is how long the card name
	 * stays up before the follow-up action runs.
	 */
	private static int Suspance = 1800;
	private static int InfoWait = 1500;
	
	/**
	 * Upper bound of the draw in GetValidOffer; only a draw of 0 lets the merchant aim at cards
	 * carrying 500 or more.
	 */
	private static int QI = 4;
	
	/**
	 * Text of the open confirmation box, kept so Initialize(false) can show it again.
	 */
	private static String messageBoxStr = "";
	
	private static TextView		Status = null;
	
	private static TextView		TableCardsTitle = null;
	private static TextView[]	TableCardsAwardTitle = new TextView[cardsNumMax];
	private static ImageButton[]TableCard = new ImageButton[cardsNumMax];
	
	private static TextView		DeleteCardsTitle = null;
	private static ImageButton[]DeleteCard = new ImageButton[cardsNumMax];
	
	private static TextView 	MerchantCardsTitle = null;
	private static ImageButton[]MerchantCard = new ImageButton[cardsNumMax];
	
	private static TextView		MyCardsTitle = null;
	private static ImageButton[]MyCard = new ImageButton[cardsNumMax];
	
	private static LinearLayout	SelectBox = null;
	private static TextView		SelectCardsTitle = null;
	private static ImageButton[]SelectCard = new ImageButton[cardsNumMax * 2];
	private static TextView[]	SelectCardTitle = new TextView[cardsNumMax * 2];
	
	private static TextView		Money = null;
	private static TextView		AwardsTitle = null;
	private static TextView		Awards = null;
	
	private static LinearLayout	MessageBox = null;
	private static TextView		MessageBoxText = null;
	private static Button		MessageBoxYes = null;
	private static Button		MessageBoxNo = null;
	
	/**
	 * Action run by the Yes button; No hides the box without running it, and the next MessageBox
	 * call replaces it.
	 */
	private static Runnable MessageBoxFunction = null;
	
	/**
	 * Unlike the other views, this one is held per instance, so only the current activity's Info
	 * is used.
	 */
	private TextView Info = null;
	
	private static AdView Ad = null;
	
	/**
	 * Inflates the layout, binds every view into the static arrays and hands over to Initialize.
	 * The order of the findViewById calls fixes which view sits at which slot index.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_play);
		
		// The configuration, font and language come from SplashActivity; if any is missing, the
		// activity closes before touching the statics.
		if(SplashActivity.configuration == null || SplashActivity.Font == null || SplashActivity.Language == null)
		{
			this.finish();
			return;
		}
		
		// Must come before Initialize, which uses Play as a Context.
		Play = this;
		
		Status = (TextView)findViewById(R.id.status);
		
		TableCardsTitle = (TextView)findViewById(R.id.tableCardsTitle);
		TableCard[0] = (ImageButton)findViewById(R.id.tableCard1);
		TableCardsAwardTitle[0] = (TextView)findViewById(R.id.tableCardsAwardTitle1);
		TableCard[1] = (ImageButton)findViewById(R.id.tableCard2);
		TableCardsAwardTitle[1] = (TextView)findViewById(R.id.tableCardsAwardTitle2);
		TableCard[2] = (ImageButton)findViewById(R.id.tableCard3);
		TableCardsAwardTitle[2] = (TextView)findViewById(R.id.tableCardsAwardTitle3);
		TableCard[3] = (ImageButton)findViewById(R.id.tableCard4);
		TableCardsAwardTitle[3] = (TextView)findViewById(R.id.tableCardsAwardTitle4);
		TableCard[4] = (ImageButton)findViewById(R.id.tableCard5);
		TableCardsAwardTitle[4] = (TextView)findViewById(R.id.tableCardsAwardTitle5);
		TableCard[5] = (ImageButton)findViewById(R.id.tableCard6);
		TableCardsAwardTitle[5] = (TextView)findViewById(R.id.tableCardsAwardTitle6);
		
		DeleteCardsTitle = (TextView)findViewById(R.id.deleteCardsTitle);
		DeleteCard[0] = (ImageButton)findViewById(R.id.deleteCard1);
		DeleteCard[1] = (ImageButton)findViewById(R.id.deleteCard2);
		DeleteCard[2] = (ImageButton)findViewById(R.id.deleteCard3);
		DeleteCard[3] = (ImageButton)findViewById(R.id.deleteCard4);
		DeleteCard[4] = (ImageButton)findViewById(R.id.deleteCard5);
		DeleteCard[5] = (ImageButton)findViewById(R.id.deleteCard6);
		
		Money = (TextView)findViewById(R.id.money);

		
		MerchantCardsTitle = (TextView)findViewById(R.id.merchantCardsTitle);
		MerchantCard[0] = (ImageButton)findViewById(R.id.merchantCard1);
		MerchantCard[1] = (ImageButton)findViewById(R.id.merchantCard2);
		MerchantCard[2] = (ImageButton)findViewById(R.id.merchantCard3);
		MerchantCard[3] = (ImageButton)findViewById(R.id.merchantCard4);
		MerchantCard[4] = (ImageButton)findViewById(R.id.merchantCard5);
		MerchantCard[5] = (ImageButton)findViewById(R.id.merchantCard6);
		
		AwardsTitle = (TextView)findViewById(R.id.awardsTitle);
		Awards = (TextView)findViewById(R.id.awards);
		
		MyCardsTitle = (TextView)findViewById(R.id.myCardsTitle);
		MyCard[0] = (ImageButton)findViewById(R.id.myCard1);
		MyCard[1] = (ImageButton)findViewById(R.id.myCard2);
		MyCard[2] = (ImageButton)findViewById(R.id.myCard3);
		MyCard[3] = (ImageButton)findViewById(R.id.myCard4);
		MyCard[4] = (ImageButton)findViewById(R.id.myCard5);
		MyCard[5] = (ImageButton)findViewById(R.id.myCard6);
		
		SelectBox = (LinearLayout)findViewById(R.id.cards_select);
		SelectCardsTitle = (TextView)findViewById(R.id.selectCardsTitle);
		SelectCard[0] = (ImageButton)findViewById(R.id.selectCard1);
		SelectCardTitle[0] = (TextView)findViewById(R.id.selectCardTitle1);
		SelectCard[1] = (ImageButton)findViewById(R.id.selectCard2);
		SelectCardTitle[1] = (TextView)findViewById(R.id.selectCardTitle2);
		SelectCard[2] = (ImageButton)findViewById(R.id.selectCard3);
		SelectCardTitle[2] = (TextView)findViewById(R.id.selectCardTitle3);
		SelectCard[3] = (ImageButton)findViewById(R.id.selectCard4);
		SelectCardTitle[3] = (TextView)findViewById(R.id.selectCardTitle4);
		SelectCard[4] = (ImageButton)findViewById(R.id.selectCard5);
		SelectCardTitle[4] = (TextView)findViewById(R.id.selectCardTitle5);
		SelectCard[5] = (ImageButton)findViewById(R.id.selectCard6);
		SelectCardTitle[5] = (TextView)findViewById(R.id.selectCardTitle6);
		SelectCard[6] = (ImageButton)findViewById(R.id.selectCard7);
		SelectCardTitle[6] = (TextView)findViewById(R.id.selectCardTitle7);
		SelectCard[7] = (ImageButton)findViewById(R.id.selectCard8);
		SelectCardTitle[7] = (TextView)findViewById(R.id.selectCardTitle8);
		SelectCard[8] = (ImageButton)findViewById(R.id.selectCard9);
		SelectCardTitle[8] = (TextView)findViewById(R.id.selectCardTitle9);
		SelectCard[9] = (ImageButton)findViewById(R.id.selectCard10);
		SelectCardTitle[9] = (TextView)findViewById(R.id.selectCardTitle10);
		SelectCard[10] = (ImageButton)findViewById(R.id.selectCard11);
		SelectCardTitle[10] = (TextView)findViewById(R.id.selectCardTitle11);
		SelectCard[11] = (ImageButton)findViewById(R.id.selectCard12);
		SelectCardTitle[11] = (TextView)findViewById(R.id.selectCardTitle12);
		
		Info = (TextView)findViewById(R.id.info);
		
		MessageBox = (LinearLayout)findViewById(R.id.message_box);
		MessageBoxText = (TextView)findViewById(R.id.messageText);
		MessageBoxYes = (Button)findViewById(R.id.messageButtonYes);
		MessageBoxNo = (Button)findViewById(R.id.messageButtonNo);
		
		Ad = (AdView)findViewById(R.id.ad);
		
		Ad.loadAd(new AdRequest.Builder().build());
		
		
		
		Status.setTypeface(SplashActivity.Font);
		
		TableCardsTitle.setTypeface(SplashActivity.Font);
		
		DeleteCardsTitle.setTypeface(SplashActivity.Font);
		
		Money.setTypeface(SplashActivity.Font);
		
		MerchantCardsTitle.setTypeface(SplashActivity.Font);
		
		AwardsTitle.setTypeface(SplashActivity.Font);
		Awards.setTypeface(SplashActivity.Font);
		
		MyCardsTitle.setTypeface(SplashActivity.Font);
		
		SelectCardsTitle.setTypeface(SplashActivity.Font);
		
		Info.setTypeface(SplashActivity.Font);
		
		MessageBoxText.setTypeface(SplashActivity.Font);
		MessageBoxYes.setTypeface(SplashActivity.Font);
		MessageBoxNo.setTypeface(SplashActivity.Font);
		
		TableCardsTitle.setText(SplashActivity.Language.get("playTableCards"));
		DeleteCardsTitle.setText(SplashActivity.Language.get("playDeleteCards"));
		MerchantCardsTitle.setText(SplashActivity.Language.get("playMerchantCards"));
		MyCardsTitle.setText(SplashActivity.Language.get("playMyCards"));
		
		AwardsTitle.setText(SplashActivity.Language.get("playAwardsTitle"));
		
		// Only the first creation deals. Later creations of the activity pass false and reuse the
		// static round, just rebinding it to the new views.
		Initialize(firstTime);
		
		firstTime = false;
	}
	
	/**
	 * Creates the handler and music thread if absent, deals a new round when firstTime is true,
	 * then redraws and installs the listeners. The listeners must be reinstalled on every call
	 * because the view objects belong to the current instance.
	 */
	private void Initialize(boolean firstTime)
	{
		if(handler == null)
		{
		    // A Handler built without a Looper binds to the calling thread; Initialize runs on the
		    // UI thread, so handleMessage can set the Money text.
		    handler = new Handler()
		    {
		        @Override
		        public void handleMessage(Message msg)
		        {
		            switch(msg.what)
		            {
		                case 0:
		                {
		                    Money.setText((String)msg.obj);
		                }
		                break;   
		            }
		        }
		    };
		}
		
		// On a plain recreation the existing thread keeps running; only after Clear has nulled it
		// is a new one started here.
		if(PlayThread == null)
		{
			PlayThread = new PlayCore();
			PlayThread.start();
		}
		
		if(firstTime)
		{			
			award = false;
			
			WriteStatus(String.format(SplashActivity.Language.get("playWelcome"), Utils.GetUsername(this) != null ? " " + Utils.Titleize(Utils.GetUsername(this)) : ""));
			
			int i = 0;
			
			// The comments mark positions in the id order; CardNames below must follow the same
			// order.
			CardImages[i++] = R.drawable.cane;  //0
			CardImages[i++] = R.drawable.colombi;
			CardImages[i++] = R.drawable.falco;
			CardImages[i++] = R.drawable.farfalla;  //3
			CardImages[i++] = R.drawable.gatto;
			CardImages[i++] = R.drawable.martin_pescatore;
			CardImages[i++] = R.drawable.orso_bianco;
			CardImages[i++] = R.drawable.pappagallo;
			CardImages[i++] = R.drawable.rondini;
			CardImages[i++] = R.drawable.usignolo;
			CardImages[i++] = R.drawable.arabo; //10
			CardImages[i++] = R.drawable.balena;
			CardImages[i++] = R.drawable.bersagliere;
			CardImages[i++] = R.drawable.canguro;
			CardImages[i++] = R.drawable.castello;
			CardImages[i++] = R.drawable.cavallo;
			CardImages[i++] = R.drawable.cervo;
			CardImages[i++] = R.drawable.dama;
			CardImages[i++] = R.drawable.elefante;
			CardImages[i++] = R.drawable.faro;
			CardImages[i++] = R.drawable.flora; //20
			CardImages[i++] = R.drawable.funghi;
			CardImages[i++] = R.drawable.gazzelle;
			CardImages[i++] = R.drawable.giapponesina;
			CardImages[i++] = R.drawable.giocatrici;
			CardImages[i++] = R.drawable.giraffa;
			CardImages[i++] = R.drawable.lattante;
			CardImages[i++] = R.drawable.leone;
			CardImages[i++] = R.drawable.maresciallo;
			CardImages[i++] = R.drawable.mietitrice;
			CardImages[i++] = R.drawable.nave; //30
			CardImages[i++] = R.drawable.pagoda;
			CardImages[i++] = R.drawable.pesca;
			CardImages[i++] = R.drawable.pesce;
			CardImages[i++] = R.drawable.poesia;
			CardImages[i++] = R.drawable.primule;
			CardImages[i++] = R.drawable.rinoceronte;
			CardImages[i++] = R.drawable.sfinge;
			CardImages[i++] = R.drawable.spagnola;
			CardImages[i++] = R.drawable.venezia;
			
			i = 0;
			
			CardNames[i++] = SplashActivity.Language.get("playCardCane");  //0
			CardNames[i++] = SplashActivity.Language.get("playCardColombi");
			CardNames[i++] = SplashActivity.Language.get("playCardFalco");
			CardNames[i++] = SplashActivity.Language.get("playCardFarfalla");  //3
			CardNames[i++] = SplashActivity.Language.get("playCardGatto");
			CardNames[i++] = SplashActivity.Language.get("playCardMartin");
			CardNames[i++] = SplashActivity.Language.get("playCardOrso");
			CardNames[i++] = SplashActivity.Language.get("playCardPappagallo");
			CardNames[i++] = SplashActivity.Language.get("playCardRondini");
			CardNames[i++] = SplashActivity.Language.get("playCardUsignolo");
			CardNames[i++] = SplashActivity.Language.get("playCardArabo");  //10
			CardNames[i++] = SplashActivity.Language.get("playCardBalena");
			CardNames[i++] = SplashActivity.Language.get("playCardBersagliere");
			CardNames[i++] = SplashActivity.Language.get("playCardCanguro");
			CardNames[i++] = SplashActivity.Language.get("playCardCastello");
			CardNames[i++] = SplashActivity.Language.get("playCardCavallo");
			CardNames[i++] = SplashActivity.Language.get("playCardCervo");
			CardNames[i++] = SplashActivity.Language.get("playCardDama");
			CardNames[i++] = SplashActivity.Language.get("playCardElefante");
			CardNames[i++] = SplashActivity.Language.get("playCardFaro");
			CardNames[i++] = SplashActivity.Language.get("playCardFlora"); //20
			CardNames[i++] = SplashActivity.Language.get("playCardFunghi");
			CardNames[i++] = SplashActivity.Language.get("playCardGazzelle");
			CardNames[i++] = SplashActivity.Language.get("playCardGiapponesina");
			CardNames[i++] = SplashActivity.Language.get("playCardGiocatrici");
			CardNames[i++] = SplashActivity.Language.get("playCardGiraffa");
			CardNames[i++] = SplashActivity.Language.get("playCardLattante");
			CardNames[i++] = SplashActivity.Language.get("playCardLeone");
			CardNames[i++] = SplashActivity.Language.get("playCardMaresciallo");
			CardNames[i++] = SplashActivity.Language.get("playCardMietitrice");
			CardNames[i++] = SplashActivity.Language.get("playCardNave"); //30
			CardNames[i++] = SplashActivity.Language.get("playCardPagoda");
			CardNames[i++] = SplashActivity.Language.get("playCardPesca");
			CardNames[i++] = SplashActivity.Language.get("playCardPesce");
			CardNames[i++] = SplashActivity.Language.get("playCardPoesia");
			CardNames[i++] = SplashActivity.Language.get("playCardPrimule");
			CardNames[i++] = SplashActivity.Language.get("playCardRinoceronte");
			CardNames[i++] = SplashActivity.Language.get("playCardSfinge");
			CardNames[i++] = SplashActivity.Language.get("playCardSpagnola");
			CardNames[i++] = SplashActivity.Language.get("playCardVenezia");
			
			// deck1 shuffles ids 0 to 19, and its first 12 become the selection row. deck2
			// reshuffles those same 12 and splits them into 6 table and 6 delete cards. So every
			// table and delete card matches exactly one card that ends up in the player's or the
			// merchant's hand.
			ArrayList<Integer> deck1 = new ArrayList<Integer>(),
							   deck2 = new ArrayList<Integer>(),
							   fakeNum = new ArrayList<Integer>();
			
			for(i = 0; i < cardsNum; i++)
				deck1.add(i);
			
			Collections.shuffle(deck1);
			
			for(i = 0; i < cardsNumMax * 2; i++)
				deck2.add(deck1.get(i));
			
			Collections.shuffle(deck2);
			
			// Shuffling 0 to 4 and taking the first two picks two different keys among
			// playFakeAward1 to playFakeAward5.
			for(i = 0; i < cardsNumMax - 1; i++)
				fakeNum.add(i);
			
			Collections.shuffle(fakeNum);
			
			for(i = 0; i < cardsNumMax; i++)
			{
				TableCardValue[i] = new Card();
				MyCardValue[i] = new Card();
				// -1 marks an empty hand slot; SelectCard fills the player slots, and the merchant
				// slots are filled when selection ends.
				MyCardValue[i].setIndex(-1);
				MyCardValue[i].setOpened(false);
				TableCardValue[i].setIndex(deck2.get(i));
				TableCardValue[i].setBlocked(true);
				TableCardValue[i].setOpened(false);
			}
			
			for(i = 0; i < cardsNumMax; i++)
			{
				DeleteCardValue[i] = new Card();
				MerchantCardValue[i] = new Card();
				MerchantCardValue[i].setIndex(-1);
				MerchantCardValue[i].setOpened(false);
				DeleteCardValue[i].setIndex(deck2.get(i + cardsNumMax));
				DeleteCardValue[i].setBlocked(true);
				DeleteCardValue[i].setOpened(false);
			}
			
			for(i = 0; i < cardsNumMax * 2; i++)
			{
				SelectCardValue[i] = new Card();
				SelectCardValue[i].setIndex(deck1.get(i));
				SelectCardValue[i].setOpened(false);
			}
			
			// Only the first delete card starts tappable; each reveal unblocks the next in
			// HideDeleteCard.
			DeleteCardValue[0].setBlocked(false);
			
			for(i = 0; i < cardsNumMax * 4; i++)
			{
				touching[i] = false;
			}
			
			// Prize ladder. Table cards are revealed from slot 5 down, so the largest prize in
			// slot 0 comes last; slots 4 and 5 carry text instead of money.
			TableCardValue[0].setEuro(500000.0f);
			TableCardValue[1].setEuro(150000.0f);
			TableCardValue[2].setEuro(20000.0f);
			TableCardValue[3].setEuro(500.0f);
			
			TableCardValue[4].setValue(SplashActivity.Language.get("playFakeAward" + (fakeNum.get(0) + 1)));
			TableCardValue[5].setValue(SplashActivity.Language.get("playFakeAward" + (fakeNum.get(1) + 1)));
		}
		else
		{
			WriteStatus(statusStr);
		}
		
		// Must run after dealing, so every view shows the current model before any listener can
		// fire.
		RefreshViews();
		
		for(int i = 0; i < cardsNumMax; i++)
		{
			final int x = i;
			
			TableCard[i].setSoundEffectsEnabled(false);
			
			// Returning true consumes the event, so the click listener never fires. Taps are
			// therefore refused unless the prize phase is on, the card is unblocked and
			// unrevealed, and no other card is held. ACTION_DOWN dims the card to alpha 170 and
			// claims slot x; up or cancel restores it and frees the slot, while moves keep it.
			TableCard[i].setOnTouchListener(new View.OnTouchListener()
			{
				public boolean onTouch(View v, MotionEvent event)
				{
					boolean consumed = false;
					
					if
					(
						award && !TableCardValue[x].isBlocked() && !TableCardValue[x].isOpened() &&
						!selecting && !waiting && !message && (IsTouching() == -1 || IsTouching() == x)
					)
					{
						if(!finish)
						{
							if(event.getAction() == MotionEvent.ACTION_DOWN)
							{
								TableCard[x].setAlpha(170);
								touching[x] = true;
							}
							else if(event.getAction() != MotionEvent.ACTION_MOVE)
							{
								TableCard[x].setAlpha(255);
								touching[x] = false;
							}
						}
					}
					else
					{
						consumed = true;
					}
					
					return consumed;
				}
			});
			
			TableCard[i].setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v)
					{
						// ACTION_UP has already cleared the press flag before the click arrives,
						// so IsTouching is -1 for a normal tap.
						if(award && !waiting && !message && !finish && IsTouching() == -1)
						{
							OpenCard(x);
						}
					}
				}
			);
		}
		
		for(int i = 0; i < cardsNumMax; i++)
		{
			final int x = i;

			DeleteCard[i].setSoundEffectsEnabled(false);
			
			// Same gating as the table cards, but only before the prize phase; the press flag
			// lives at x + 12.
			DeleteCard[i].setOnTouchListener(new View.OnTouchListener()
			{
				public boolean onTouch(View v, MotionEvent event)
				{
					boolean consumed = false;
					
					if
					(
						!award && !DeleteCardValue[x].isBlocked() && !DeleteCardValue[x].isOpened() &&
						!selecting && !waiting && !message && (IsTouching() == -1 || IsTouching() == x + cardsNumMax * 2)
					)
					{
						if(!finish)
						{
							if(event.getAction() == MotionEvent.ACTION_DOWN)
							{
								DeleteCard[x].setAlpha(170);
								touching[x + cardsNumMax * 2] = true;
							}
							else if(event.getAction() != MotionEvent.ACTION_MOVE)
							{
								DeleteCard[x].setAlpha(255);
								touching[x + cardsNumMax * 2] = false;
							}
						}
					}
					else
					{
						consumed = true;
					}
					
					return consumed;
				}
			});
			
			DeleteCard[i].setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v)
					{
						// No award check here; the touch listener already refuses delete taps once
						// award is set, and DeleteCard ignores cards already opened.
						if(!waiting && !message && !finish && IsTouching() == -1)
						{
							DeleteCard(x);
						}
					}
				}
			);
			
			MerchantCard[i].setSoundEffectsEnabled(false);
			
			// Pressing a merchant card only shows its name in a toast, using press flag x + 18.
			// The selecting check ensures the slot holds an id before CardNames is read.
			MerchantCard[i].setOnTouchListener(new View.OnTouchListener()
			{
				public boolean onTouch(View v, MotionEvent event)
				{
					boolean consumed = false;
					
					if
					(
						!MerchantCardValue[x].isOpened() &&
						!selecting && !waiting && !message && (IsTouching() == -1 || IsTouching() == x + cardsNumMax * 3)
					)
					{
						if(!finish)
						{
							if(event.getAction() == MotionEvent.ACTION_DOWN)
							{
								Utils.MessageBox(Play, CardNames[MerchantCardValue[x].getIndex()], Toast.LENGTH_SHORT);
								touching[x + cardsNumMax * 3] = true;
							}
							else if(event.getAction() != MotionEvent.ACTION_MOVE)
							{
								touching[x + cardsNumMax * 3] = false;
							}
						}
					}
					else
					{
						consumed = true;
					}
					
					return consumed;
				}
			});
			
			MerchantCard[i].setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v)
					{
						if(!waiting && !message && !finish && IsTouching() == -1)
						{
							
						}
					}
				}
			);
			
			
			MyCard[i].setSoundEffectsEnabled(false);
			
			// Same as the merchant cards, for the player's hand, using press flag x + 6.
			MyCard[i].setOnTouchListener(new View.OnTouchListener()
			{
				public boolean onTouch(View v, MotionEvent event)
				{
					boolean consumed = false;
					
					if
					(
						!MyCardValue[x].isOpened() &&
						!selecting && !waiting && !message && (IsTouching() == -1 || IsTouching() == x + cardsNumMax)
					)
					{
						if(!finish)
						{
							if(event.getAction() == MotionEvent.ACTION_DOWN)
							{
								Utils.MessageBox(Play, CardNames[MyCardValue[x].getIndex()], Toast.LENGTH_SHORT);
								touching[x + cardsNumMax] = true;
							}
							else if(event.getAction() != MotionEvent.ACTION_MOVE)
							{
								touching[x + cardsNumMax] = false;
							}
						}
					}
					else
					{
						consumed = true;
					}
					
					return consumed;
				}
			});
			
			MyCard[i].setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v)
					{
						if(!waiting && !message && !finish && IsTouching() == -1)
						{
							
						}
					}
				}
			);
		}
		
		for(int i = 0; i < cardsNumMax * 2; i++)
		{
			final int x = i;
			
			SelectCard[i].setSoundEffectsEnabled(false);
			
			// Selection cards react only while selecting and use no press flag.
			SelectCard[i].setOnTouchListener(new View.OnTouchListener()
			{
				public boolean onTouch(View v, MotionEvent event)
				{
					boolean consumed = false;
					
					if(!SelectCardValue[x].isOpened() && selecting)
					{
						if(event.getAction() == MotionEvent.ACTION_DOWN)
						{
							SelectCard[x].setAlpha(170);
						}
						else if(event.getAction() != MotionEvent.ACTION_MOVE)
						{
							SelectCard[x].setAlpha(255);
						}
					}
					else
					{
						consumed = true;
					}
					
					return consumed;
				}
			});
			
			SelectCard[i].setOnClickListener
			(
				new View.OnClickListener()
				{
					public void onClick(View v)
					{
						if(selecting)
						{
							SelectCard(x);
						}
					}
				}
			);
		}
		
		WriteMoney();
		WriteAwards();
		
		MessageBoxYes.setText(SplashActivity.Language.get("playMessageYes"));
		MessageBoxYes.setSoundEffectsEnabled(false);
		
		// Swaps the button background while it is pressed; returning false lets the click still
		// run.
		MessageBoxYes.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					MessageBoxYes.setBackgroundDrawable(PlayActivity.this.getResources().getDrawable(R.drawable.button_press));
				}
				else if(event.getAction() != MotionEvent.ACTION_MOVE)
				{
					MessageBoxYes.setBackgroundDrawable(PlayActivity.this.getResources().getDrawable(R.drawable.button));
				}
				
				return false;
			}
		});
		
		// Hides the box, runs the stored action and stops speech. message is cleared last, so card
		// taps stay blocked while the action runs.
		MessageBoxYes.setOnClickListener
		(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if(SplashActivity.configuration.getSoundEnabled())
						SplashActivity.Player.playSound(1);
					
					MessageBox.setVisibility(View.INVISIBLE);
					
					if(MessageBoxFunction != null)
					{
						MessageBoxFunction.run();
					}
					
					if(SplashActivity.configuration.getTTSEnabled())
					{
						SplashActivity.tts.stop();
					}
					
					message = false;
				}
			}
		);
		
		MessageBoxNo.setText(SplashActivity.Language.get("playMessageNo"));
		MessageBoxNo.setSoundEffectsEnabled(false);
		
		MessageBoxNo.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					MessageBoxNo.setBackgroundDrawable(PlayActivity.this.getResources().getDrawable(R.drawable.button_press));
				}
				else if(event.getAction() != MotionEvent.ACTION_MOVE)
				{
					MessageBoxNo.setBackgroundDrawable(PlayActivity.this.getResources().getDrawable(R.drawable.button));
				}
				
				return false;
			}
		});
		
		MessageBoxNo.setOnClickListener
		(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if(SplashActivity.configuration.getSoundEnabled())
						SplashActivity.Player.playSound(1);
					
					if(SplashActivity.configuration.getTTSEnabled())
					{
						SplashActivity.tts.stop();
					}
					
					MessageBox.setVisibility(View.INVISIBLE);
					
					message = false;
				}
			}
		);
		
		// Restores the selection row and any open confirmation box when the activity is rebuilt
		// mid-round.
		if(selecting)
		{
			SelectCardsTitle.setText(String.format(SplashActivity.Language.get("playSelectCards"), selected));
			SelectBox.setVisibility(View.VISIBLE);
		}
		else
			SelectBox.setVisibility(View.INVISIBLE);
		
		if(message)
		{
			MessageBoxText.setText(messageBoxStr);
			MessageBox.setVisibility(View.VISIBLE);
		}
		else
			MessageBox.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Redraws every row from the model without animation. Hand slots show the card back when
	 * empty, are hidden once opened, and otherwise show the face. Table and delete cards show
	 * their face once revealed, and otherwise the back tinted by blocked.
	 */
	private void RefreshViews()
	{
		for(int i = 0; i < cardsNumMax; i++)
		{
			TableCardsAwardTitle[i].setText(TableCardValue[i].getString());
			
			if(MyCardValue[i].getIndex() >= 0)
			{
				if(MyCardValue[i].isOpened())
					HideMyCard(i, true);
				else
				{
					ShowMyCard(i, true);
					MyCard[i].setImageResource(CardImages[MyCardValue[i].getIndex()]);
				}
			}
			else
			{
				ShowMyCard(i, true);
				MyCard[i].setImageResource(R.drawable.back);
			}
		}
		
		for(int i = 0; i < cardsNumMax; i++)
		{
			if(MerchantCardValue[i].getIndex() >= 0)
			{
				if(MerchantCardValue[i].isOpened())
					HideMerchantCard(i, true);
				else
				{
					ShowMerchantCard(i, true);
					MerchantCard[i].setImageResource(CardImages[MerchantCardValue[i].getIndex()]);
				}
			}
			else
			{
				ShowMerchantCard(i, true);
				MerchantCard[i].setImageResource(R.drawable.back);
			}
		}
		
		for(int i = 0; i < cardsNumMax; i++)
		{
			// Through HideTableCard, a revealed card also unblocks its left neighbour again, which
			// is the state it already had.
			if(TableCardValue[i].isOpened())
				HideTableCard(i, true);
			else if(TableCardValue[i].isBlocked())
			{
				TableCard[i].setColorFilter(disabledColor);
				TableCard[i].setImageResource(R.drawable.back2);
			}
			else if(!TableCardValue[i].isOpened())
			{
				TableCard[i].setColorFilter(enabledColor);
				TableCard[i].setImageResource(R.drawable.back2);
			}
		}
		
		for(int i = 0; i < cardsNumMax; i++)
		{
			if(DeleteCardValue[i].isOpened())
				HideDeleteCard(i, true);
			else if(DeleteCardValue[i].isBlocked())
			{
				DeleteCard[i].setColorFilter(disabledColor);
				DeleteCard[i].setImageResource(R.drawable.back2);
			}
			else if(!DeleteCardValue[i].isOpened())
			{
				DeleteCard[i].setColorFilter(enabledColor);
				DeleteCard[i].setImageResource(R.drawable.back2);
			}
		}
		
		for(int i = 0; i < cardsNumMax * 2; i++)
		{
			SelectCardTitle[i].setText(CardNames[SelectCardValue[i].getIndex()]);
			
			if(SelectCardValue[i].getIndex() >= 0)
			{
				if(SelectCardValue[i].isOpened())
					HideSelectCard(i, true);
				else
				{
					ShowSelectCard(i, true);
					SelectCard[i].setImageResource(CardImages[SelectCardValue[i].getIndex()]);
				}
			}
			else
			{
				HideSelectCard(i, true);
			}
		}
	}
	
	/**
	 * A null string leaves both the view and statusStr unchanged.
	 */
	private void WriteStatus(String str)
	{
		if(str != null)
		{
			statusStr = str;
			Status.setText(str);
		}
	}
	
	private void WriteMoney()
	{
		Money.setText(FormatMoney(money));
	}
	
	private void WriteAwards()
	{
		Awards.setText(awards);
	}
	
	/**
	 * Shows str with the info animation, then after InfoWait ms hides it on the UI thread and runs
	 * function. waiting is cleared here only when function is non-null; callers passing null clear
	 * it themselves.
	 */
	private void WriteInfo(String str, final Runnable function)
	{
		Info.setText(str);
		
		Info.clearAnimation();
		Info.setVisibility(View.VISIBLE);
		Info.startAnimation(AnimationUtils.loadAnimation(Play, R.anim.info_animation));
		
		new Handler().postDelayed
		(
			new Runnable()
			{
				public void run()
				{
					Info.clearAnimation();
					Info.setVisibility(View.INVISIBLE);
					
					if(function != null)
					{
						function.run();
						waiting = false;
					}
				}
			},
			InfoWait
		);
	}
	
	private void AddAward(String award)
	{
		// Joins with a newline only after the first prize, so the text never starts with an empty
		// line.
		awards += (awards.length() > 0 ? "\n" : "") + award;
		Awards.setText(awards);
	}
	
	/**
	 * Adds to money at once and counts the display up on a worker thread. For example, money 1000
	 * plus 1200 gives tot 2200, and m runs 1000, 1050, ... 2200: 25 strings posted through
	 * handler.
	 */
	private void AddMoney(final float money)
	{
		final float tot = (PlayActivity.money += money);
		
		new Thread()
		{
			public void run()
			{
				if(SplashActivity.configuration.getSoundEnabled())
					SplashActivity.Player.playSound(4);
				
				float
					m = tot - money;
				
				for(; m <= tot; m += 50.0f)
				{
					Message msg = new Message();
				    
					msg.what = 0;
				    msg.obj = FormatMoney(m);
					
				    handler.sendMessage(msg);
				}
			}
		}.start();
	}
	
	/**
	 * Merchant winnings have no display; the total is only read when the round ends.
	 */
	private void AddMerchantMoney(final float money)
	{
		merchantMoney += money;
	}
	
	/**
	 * Counts the display down on a worker thread. For example, money 15000 minus 13000 posts
	 * 15000, 14950, ... 2000, which is 261 strings.
	 */
	private void RemoveMoney(final float money)
	{
		new Thread()
		{
			public void run()
			{
				if(SplashActivity.configuration.getSoundEnabled())
					SplashActivity.Player.playSound(4);
				
				float
					tot = PlayActivity.money - money;
				
				for(float m = PlayActivity.money; m >= tot; m -= 50.0f)
				{					
					Message msg = new Message();
				    
					msg.what = 0;
				    msg.obj = FormatMoney(m);
					
				    handler.sendMessage(msg);
				}
				
				// money is written only here, after the last message is queued, so code that reads
				// it before then still sees the old total.
				PlayActivity.money = tot;
			}
		}.start();
	}
	
	/**
	 * Reveals a delete card. waiting blocks other taps during the Suspance delay. Then the hand
	 * card with the same id is removed, the delete card is turned up, and either the prize phase
	 * starts or a merchant proposal is queued behind WriteInfo.
	 */
	private void DeleteCard(final int index)
	{
		if(!DeleteCardValue[index].isOpened())
		{
			waiting = true;
			
			if(SplashActivity.configuration.getSoundEnabled())
				SplashActivity.Player.playSound(3);
			
			WriteStatus(SplashActivity.Language.get("playSuspance"));
			
			new Handler().postDelayed
			(
				new Runnable()
				{
					public void run()
					{
						boolean merchant = false;
						
						// Marks the player's matching card as lost and breaks after the first
						// match; the merchant loop below does the same and records who lost it.
						for(int i = 0; i < cardsNumMax; i++)
						{
							if(!MyCardValue[i].isOpened() && MyCardValue[i].getIndex() == DeleteCardValue[index].getIndex())
							{
								MyCardValue[i].setOpened(true);
								HideMyCard(i, false);
								
								break;
							}
						}
						
						for(int i = 0; i < cardsNumMax; i++)
						{
							if(!MerchantCardValue[i].isOpened() && MerchantCardValue[i].getIndex() == DeleteCardValue[index].getIndex())
							{
								MerchantCardValue[i].setOpened(true);
								HideMerchantCard(i, false);
								
								merchant = true;
								
								break;
							}
						}
						
						DeleteCardValue[index].setOpened(true);
						
						// Format arguments: an empty string, the 1-based slot number, the card
						// name, and who lost the card.
						String mex = String.format
						(
							SplashActivity.Language.get("playDeleteMessage"),
							"",
							index + 1,
							CardNames[DeleteCardValue[index].getIndex()],
							!merchant ? SplashActivity.Language.get("playYou") : SplashActivity.Language.get("playMerchant")
						);
						
						WriteStatus(mex);
						HideDeleteCard(index, false);
						
						int i = 0;
						
						// i reaches 6 only if every delete card is now opened.
						for(i = 0; i < cardsNumMax; i++)
							if(!DeleteCardValue[i].isOpened())
								break;
						
						Runnable function = null;
						
						// Last delete card: award enables table taps and makes PlayThread switch
						// to theme2; no merchant proposal follows.
						if(i == cardsNumMax)
						{
							WriteStatus(SplashActivity.Language.get("playPiramidMessage"));
							award = true;
							
							if(PlayThread != null)
								PlayThread.setChanged();
						}
						else
						{
							function = new Runnable()
							{
								public void run()
								{
									// The merchant acts after the 2nd, 3rd, 4th and 6th delete
									// card (index 1, 2, 3 and 5). The guards keep a free slot on
									// the receiving side: Offerta needs a merchant slot marked
									// opened, and Acquisto needs an opened player slot and leaves
									// the merchant at least one card.
									switch(index)
									{
										case 1:
										{
											if(GetMyCardsNum() > 1 && GetMerchantCardsNum() < cardsNumMax)
											{
												Offerta();
											}
											else if(GetMerchantCardsNum() > 0 && GetMyCardsNum() > 0)
											{
												Scambio();
											}
										}
										break;
											
										case 2:
										{
											if(money >= 1300.0f && GetMyCardsNum() < cardsNumMax && GetMerchantCardsNum() > 1)
											{
												Acquisto(false);
											}	
										}
										break;
											
										case 3:
										{
											Scambio();
										}
										break;
										
										case 5:
										{
											if(GetMyCardsNum() > 1 && GetMerchantCardsNum() < cardsNumMax)
											{
												Offerta();
											}
											else if(money >= 1300.0f && GetMyCardsNum() < cardsNumMax && GetMerchantCardsNum() > 1)
											{
												Acquisto(false);
											}
										}
										break;
									}
								}
							};
						}
						
						WriteInfo(CardNames[DeleteCardValue[index].getIndex()], function);
						
						if(function == null)
							waiting = false;
					}
				},
				Suspance
			);
		}
	}
	
	/**
	 * Reveals a prize card with the same flow as DeleteCard. After Suspance ms, whoever holds the
	 * matching card collects: the player through AddMoney or AddAward, the merchant through
	 * merchantMoney. The last reveal ends the round.
	 */
	private void OpenCard(final int index)
	{
		if(!TableCardValue[index].isOpened())
		{
			waiting = true;
			
			if(SplashActivity.configuration.getSoundEnabled())
				SplashActivity.Player.playSound(3);
			
			WriteStatus(SplashActivity.Language.get("playSuspance"));
			
			new Handler().postDelayed
			(
				new Runnable()
				{
					public void run()
					{
						boolean merchant = false;
						
						for(int i = 0; i < cardsNumMax; i++)
						{
							if(!MyCardValue[i].isOpened() && MyCardValue[i].getIndex() == TableCardValue[index].getIndex())
							{
								MyCardValue[i].setOpened(true);
								HideMyCard(i, false);
								
								// Only slots 0 to 3 carry euro; the text prizes have euro 0 and go
								// to AddAward.
								if(TableCardValue[index].getEuro() > 0.0f)
									AddMoney(TableCardValue[index].getEuro());
								else
									AddAward(TableCardValue[index].getString());
								
								break;
							}
						}
						
						for(int i = 0; i < cardsNumMax; i++)
						{
							if(!MerchantCardValue[i].isOpened() && MerchantCardValue[i].getIndex() == TableCardValue[index].getIndex())
							{
								MerchantCardValue[i].setOpened(true);
								HideMerchantCard(i, false);
								
								if(TableCardValue[index].getEuro() > 0.0f)
									AddMerchantMoney(TableCardValue[index].getEuro());
								
								merchant = true;
								
								break;
							}
						}
						
						TableCardValue[index].setOpened(true);
						
						WriteStatus
						(
							String.format
							(
								SplashActivity.Language.get("playTableMessage"),
								index < 4 ? FormatMoney(TableCardValue[index].getEuro()) : TableCardValue[index].getString(),
								CardNames[TableCardValue[index].getIndex()],
								!merchant ? SplashActivity.Language.get("playYou") : SplashActivity.Language.get("playMerchant")
							)
						);
						
						HideTableCard(index, false);
						
						int i = 0;
						
						for(i = 0; i < cardsNumMax; i++)
							if(!TableCardValue[i].isOpened())
								break;
						
						Runnable function = null;
						
						if(i == cardsNumMax)
						{
							new Handler().postDelayed
							(
								new Runnable()
								{
									@Override
									public void run() {
										if(SplashActivity.configuration.getSoundEnabled())
											SplashActivity.Player.playSound(5);
									}
								},
								500
							);
							
							// finish stops further taps and makes Resume a no-op, so the music
							// stays paused.
							finish = true;
							PlayThread.Pause();
							String mex = "";
							
							// The player wins with more money than the merchant. Otherwise the
							// message depends on money being at most 500: for example, money 20500
							// against 650000 gives playFinishMessage3.
							if(money > merchantMoney)
							{
								mex = "playFinishMessage";
							}
							else
							{
								if(money <= 500.0f)
									mex = "playFinishMessage2";
								else
									mex = "playFinishMessage3";
							}
							
							if(mex.length() > 0)
								WriteStatus
								(
									String.format
									(
										SplashActivity.Language.get(mex),
										Utils.GetUsername(Play) != null ? Utils.Titleize(Utils.GetUsername(Play)) : ""
									)
								);
						}
						else
						{
							function = new Runnable()
							{
								public void run()
								{
									// After the 3rd table card (index 2), a player holding at
									// least 13000, the highest possible high price, may be offered
									// a high Acquisto; otherwise a swap is offered.
									switch(index)
									{
										case 1:
										{
											if(GetMerchantCardsNum() > 0 && GetMyCardsNum() > 0)
											{
												Scambio();
											}
										}
										break;
	
										case 2:
										{
											if(money >= 13000.0f && GetMyCardsNum() > 0 && GetMyCardsNum() < cardsNumMax && GetMerchantCardsNum() > 1)
											{
												Acquisto(true);
											}
											else if(GetMerchantCardsNum() > 0 && GetMyCardsNum() > 0)
											{
												Scambio();
											}
										}
										break;
											
										case 3:
										{
											if(GetMerchantCardsNum() > 0 && GetMyCardsNum() > 0)
											{
												Scambio();
											}
										}
										break;
										
										case 5:
										{
											if(GetMyCardsNum() > 1 && GetMerchantCardsNum() < cardsNumMax)
											{
												Offerta();
											}
											else if(money >= 1300.0f && GetMyCardsNum() < cardsNumMax && GetMerchantCardsNum() > 1)
											{
												Acquisto(false);
											}
										}
										break;
									}
								}
							};
						}
						
						WriteInfo(CardNames[TableCardValue[index].getIndex()], function);
						
						if(function == null)
							waiting = false;
					}
				},
				Suspance
			);
		}
	}
	
	/**
	 * Moves a tapped selection card into the first empty player slot. When the sixth is taken,
	 * selection ends, the six cards left in the row fill the merchant slots in row order, and the
	 * board is redrawn.
	 */
	private void SelectCard(final int index)
	{
		if(!SelectCardValue[index].isOpened())
		{
			if(SplashActivity.configuration.getSoundEnabled())
				SplashActivity.Player.playSound(1);
			
			WriteStatus(String.format(SplashActivity.Language.get("playSelectCards2"), CardNames[SelectCardValue[index].getIndex()]));
			
			SelectCardValue[index].setOpened(true);
			HideSelectCard(index, false);
			
			for(int i = 0; i < cardsNumMax; i++)
			{
				if(MyCardValue[i].getIndex() < 0)
				{
					MyCardValue[i].setIndex(SelectCardValue[index].getIndex());
					selected--;
					
					break;
				}
			}
			
			if(selected <= 0)
			{
				WriteStatus(SplashActivity.Language.get("playInit"));
				selecting = false;
				
				// 12 cards minus the 6 taken leaves exactly 6 unopened, so x ends at 6 and every
				// merchant slot gets an id.
				for(int y = 0, x = 0; y < cardsNumMax * 2; y++)
				{
					if(!SelectCardValue[y].isOpened())
					{
						MerchantCardValue[x++].setIndex(SelectCardValue[y].getIndex());
					}
				}
				
				SelectBox.setVisibility(View.INVISIBLE);
				
				RefreshViews();
			}
			else
			{
				SelectCardsTitle.setText(String.format(SplashActivity.Language.get("playSelectCards"), selected));
			}
		}
	}
	
	private void HideMyCard(int index, boolean fast)
	{
		HideCard(MyCard[index], fast);
	}
	
	private void HideMerchantCard(int index, boolean fast)
	{
		HideCard(MerchantCard[index], fast);
	}
	
	private void HideSelectCard(int index, boolean fast)
	{
		HideCard(SelectCard[index], fast);
		HideCard(SelectCardTitle[index], fast);
	}
	
	/**
	 * fast hides the view at once. Otherwise the view stays VISIBLE and plays fade_card, so what
	 * remains on screen depends on that animation resource.
	 */
	private void HideCard(View view, boolean fast)
	{
		if(!fast)
		{
			view.clearAnimation();
			view.setVisibility(View.VISIBLE);
			view.startAnimation(AnimationUtils.loadAnimation(Play, R.anim.fade_card));
		}
		else
		{
			view.clearAnimation();
			view.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Turns a delete card face up and unblocks the next one; the last unblocks table slot 5, which
	 * starts the table sequence. The sound plays only on the animated path.
	 */
	private void HideDeleteCard(int index, boolean fast)
	{
		if(!fast && SplashActivity.configuration.getSoundEnabled())
			SplashActivity.Player.playSound(2);
		
		DeleteCard[index].setImageResource(CardImages[DeleteCardValue[index].getIndex()]);
		DeleteCard[index].setColorFilter(enabledColor);
		
		if(index < cardsNumMax - 1)
		{
			DeleteCard[index + 1].setColorFilter(enabledColor);
			DeleteCardValue[index + 1].setBlocked(false);
		}
		else
		{
			TableCard[cardsNumMax - 1].setColorFilter(enabledColor);
			TableCardValue[cardsNumMax - 1].setBlocked(false);
		}
	}
	
	/**
	 * Turns a table card face up and unblocks slot index - 1, so the table is opened from slot 5
	 * down to 0; slot 0 unblocks nothing.
	 */
	private void HideTableCard(int index, boolean fast)
	{
		if(!fast && SplashActivity.configuration.getSoundEnabled())
			SplashActivity.Player.playSound(2);
		
		TableCard[index].setImageResource(CardImages[TableCardValue[index].getIndex()]);
		TableCard[index].setColorFilter(enabledColor);
		
		if(index > 0 && index < cardsNumMax)
		{
			TableCard[index - 1].setColorFilter(enabledColor);
			TableCardValue[index - 1].setBlocked(false);
		}
	}
	
	private void ShowMyCard(int index, boolean fast)
	{
		ShowCard(MyCard[index], fast);
	}
	
	private void ShowMerchantCard(int index, boolean fast)
	{
		ShowCard(MerchantCard[index], fast);
	}
	
	private void ShowSelectCard(int index, boolean fast)
	{
		ShowCard(SelectCard[index], fast);
		ShowCard(SelectCardTitle[index], fast);
	}
	
	/**
	 * Mirror of HideCard: fast only makes the view visible, otherwise fade_card2 plays on it.
	 */
	private void ShowCard(View view, boolean fast)
	{
		if(!fast)
		{
			view.clearAnimation();
			view.setVisibility(View.VISIBLE);
			view.startAnimation(AnimationUtils.loadAnimation(Play, R.anim.fade_card2));
		}
		else
		{
			view.clearAnimation();
			view.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Merchant offers to buy a player's card. If GetValidOffer succeeds, it picks the last held
	 * card with euro of at least 500. Otherwise it picks the first player slot whose id matches a
	 * delete card not yet revealed, else the first card still held.
	 */
	private void Offerta()
	{
		float[] offers = {1000.0f, 1050.0f, 1200.0f, 1300.0f};
		int card = -1;
		
		if(GetValidOffer())
		{
			for(int i = 0; i < cardsNumMax; i++)
			{
				if(!MyCardValue[i].isOpened() && MyCardValue[i].getEuro() >= 500.0f)
					card = i;
			}
		}
		
		if(card == -1)
		{
			for(int i = 0; i < cardsNumMax && card == -1; i++)
			{
				for(int y = 0; y < cardsNumMax; y++)
				{
					if(!DeleteCardValue[y].isOpened() && DeleteCardValue[y].getIndex() == MyCardValue[i].getIndex())
					{
						card = i;
						
						break;
					}
				}
			}
			
			if(card == -1)
			{
				for(int i = 0; i < cardsNumMax; i++)
				{
					if(!MyCardValue[i].isOpened())
					{
						card = i;
						
						break;
					}
				}
			}
		}
		
		if(card >= 0)
		{
			final int index = card;
			// The index is the sum of Utils.Random(0, 2) and Utils.Random(0, 1), as called, into
			// the four prices.
			final float offer = offers[Utils.Random(0, offers.length - 2) + Utils.Random(0, 1)];
			
			MessageBox
			(
				String.format(SplashActivity.Language.get("playOfferMessage" + Utils.Random(0, 1)), Utils.GetUsername(Play) != null ? " " + Utils.Titleize(Utils.GetUsername(Play)) : "", FormatMoney(offer), CardNames[MyCardValue[card].getIndex()]),
				new Runnable()
				{
					public void run()
					{
						// On Yes the player gets the money. The sold card moves into the first
						// merchant slot marked opened, which is shown again, and that slot's old
						// id moves to the player's slot, now marked opened.
						AddMoney(offer);
						
						int temp = -1;
						
						for(int i = 0; i < cardsNumMax; i++)
						{
							if(MerchantCardValue[i].isOpened())
							{
								temp = MerchantCardValue[i].getIndex();
								MerchantCardValue[i].setIndex(MyCardValue[index].getIndex());
								MerchantCardValue[i].setOpened(false);
								MerchantCard[i].setImageResource(CardImages[MerchantCardValue[i].getIndex()]);
								
								ShowMerchantCard(i, false);
								
								break;
							}
						}
						
						HideMyCard(index, false);
						MyCardValue[index].setOpened(true);
						MyCardValue[index].setIndex(temp);
					}
				}
			);
		}
	}
	
	/**
	 * Merchant proposes a swap. Each GetValidOffer call draws anew and, when it succeeds, steers
	 * the pick toward cards above or below 500. For the player side the fallback is the first held
	 * card; for the merchant side it is the first slot matching an unrevealed delete card, then
	 * the first held card.
	 */
	private void Scambio()
	{
		int merchant_card = -1;
		int card = -1;
		
		if(GetValidOffer())
		{
			for(int i = 0; i < cardsNumMax; i++)
			{
				if(!MyCardValue[i].isOpened() && MyCardValue[i].getEuro() >= 500.0f)
					card = i;
			}
		}
		
		if(card == -1)
		{
			if(GetValidOffer())
			{
				for(int i = 0; i < cardsNumMax; i++)
				{
					if(!MyCardValue[i].isOpened() && MyCardValue[i].getEuro() < 500.0f)
						card = i;	
				}
			}
			
			if(card == -1)
			{
				for(int i = 0; i < cardsNumMax; i++)
				{
					if(!MyCardValue[i].isOpened())
					{
						card = i;
						
						break;
					}
				}
			}
		}
		
		if(GetValidOffer())
		{
			for(int i = 0; i < cardsNumMax; i++)
			{
				if(!MerchantCardValue[i].isOpened() && MerchantCardValue[i].getEuro() < 500.0f)
					merchant_card = i;
			}
		}
		
		if(merchant_card == -1)
		{
			if(GetValidOffer())
			{
				for(int i = 0; i < cardsNumMax; i++)
				{
					if(MerchantCardValue[i].getEuro() >= 500.0f)
						merchant_card = i;
				}
			}
			
			if(merchant_card == -1)
			{
				for(int i = 0; i < cardsNumMax && merchant_card == -1; i++)
				{
					for(int y = 0; y < cardsNumMax; y++)
					{
						if(!DeleteCardValue[y].isOpened() && DeleteCardValue[y].getIndex() == MerchantCardValue[i].getIndex())
						{
							merchant_card =i;
							
							break;
						}
					}
				}
				
				if(merchant_card == -1)
				{
					for(int i = 0; i < cardsNumMax; i++)
					{
						if(!MerchantCardValue[i].isOpened())
						{
							merchant_card = i;
							
							break;
						}
					}
				}
			}
		}
		
		if(card >= 0 && merchant_card >= 0)
		{
			final int index = card, index2 = merchant_card;
			
			MessageBox
			(
				String.format(SplashActivity.Language.get("playChangeMessage" + Utils.Random(0, 1)), Utils.GetUsername(Play) != null ? " " + Utils.Titleize(Utils.GetUsername(Play)) : "", CardNames[MyCardValue[card].getIndex()], CardNames[MerchantCardValue[merchant_card].getIndex()]),
				new Runnable()
				{
					// Images are swapped first and then the ids; both slots stay held, so the hand
					// counts do not change.
					public void run()
					{
						MerchantCard[index2].setImageResource(CardImages[MyCardValue[index].getIndex()]);
						MyCard[index].setImageResource(CardImages[MerchantCardValue[index2].getIndex()]);
						
						int temp = MyCardValue[index].getIndex();
						MyCardValue[index].setIndex(MerchantCardValue[index2].getIndex());
						MerchantCardValue[index2].setIndex(temp);
					}
				}
			);
		}
	}
	
	/**
	 * Player is offered one of the merchant's cards. high multiplies the prices by ten, 10000 to
	 * 13000 instead of 1000 to 1300. The card is chosen the same way Offerta chooses, but on the
	 * merchant's side.
	 */
	private void Acquisto(boolean high)
	{
		float[] offers = new float[]{high ? 10000.0f : 1000.0f, high ? 10500.0f : 1050.0f, high ? 12000.0f : 1200.0f, high ? 13000.0f : 1300.0f};
		int card = -1;
		
		if(GetValidOffer())
		{
			for(int i = 0; i < cardsNumMax; i++)
			{
				if(!MerchantCardValue[i].isOpened() && MerchantCardValue[i].getEuro() >= 500.0f)
					card = i;
			}
		}
		
		if(card == -1)
		{
			for(int i = 0; i < cardsNumMax && card == -1; i++)
			{
				for(int y = 0; y < cardsNumMax; y++)
				{
					if(!DeleteCardValue[y].isOpened() && DeleteCardValue[y].getIndex() == MerchantCardValue[i].getIndex())
					{
						card = i;
						
						break;
					}
				}
			}
			
			if(card == -1)
			{
				for(int i = 0; i < cardsNumMax; i++)
				{
					if(!MerchantCardValue[i].isOpened())
					{
						card = i;
						
						break;
					}
				}
			}
		}
		
		if(card >= 0)
		{
			final int index = card;
			final float offer = offers[Utils.Random(0, offers.length - 2) + Utils.Random(0, 1)];
			
			MessageBox
			(
				String.format(SplashActivity.Language.get("playSoldMessage" + Utils.Random(0, 1)), Utils.GetUsername(Play) != null ? " " + Utils.Titleize(Utils.GetUsername(Play)) : "", CardNames[MerchantCardValue[card].getIndex()], FormatMoney(offer)),
				new Runnable()
				{
					public void run()
					{
						// On Yes money is counted down. The bought card fills the first player
						// slot marked opened and is shown again; the merchant slot takes that
						// slot's old id and is marked opened.
						RemoveMoney(offer);
						
						int temp = -1;
						
						for(int i = 0; i < cardsNumMax; i++)
						{
							if(MyCardValue[i].isOpened())
							{
								temp = MyCardValue[i].getIndex();
								MyCardValue[i].setIndex(MerchantCardValue[index].getIndex());
								MyCardValue[i].setOpened(false);
								MyCard[i].setImageResource(CardImages[MyCardValue[i].getIndex()]);
								
								ShowMyCard(i, false);
								
								break;
							}
						}
						
						HideMerchantCard(index, false);
						MerchantCardValue[index].setOpened(true);
						MerchantCardValue[index].setIndex(temp);
					}
				}
			);
		}
	}
	
	/**
	 * Counts merchant slots not opened; before selection ends, empty -1 slots count too, since
	 * they start unopened.
	 */
	private int GetMerchantCardsNum()
	{
		int num = 0;
		
		for(int i = 0; i < cardsNumMax; i++)
			if(!MerchantCardValue[i].isOpened())
				num++;
		
		return num;
	}
	
	private int GetMyCardsNum()
	{
		int num = 0;
		
		for(int i = 0; i < cardsNumMax; i++)
			if(!MyCardValue[i].isOpened())
				num++;
		
		return num;
	}
	
	/**
	 * Returns the first pressed slot in the order of the touching layout, or -1 when nothing is
	 * held.
	 */
	private int IsTouching()
	{
		for(int i = 0; i < cardsNumMax * 4; i++)
		{
			if(touching[i])
				return i;
		}
		
		return -1;
	}
	
	/**
	 * Sets message first so card taps are refused, speaks the text with QUEUE_FLUSH when TTS is
	 * on, shows the box, and stores the action for Yes.
	 */
	private void MessageBox(String text, Runnable function)
	{
		message = true;
		messageBoxStr = text;
		
		if(SplashActivity.configuration.getTTSEnabled())
		{
			SplashActivity.tts.speak(messageBoxStr, TextToSpeech.QUEUE_FLUSH, null);
		}
		
		MessageBoxText.setText(messageBoxStr);
		
		MessageBox.setVisibility(View.VISIBLE);
		
		MessageBoxFunction = function;
	}
	
	private boolean GetValidOffer()
	{
		// True only when Utils.Random(0, QI) returns 0 or less; it is drawn anew on every call.
		return Utils.Random(0, QI) <= 0;
	}
	
	private String FormatMoney(float money)
	{
		// Groups thousands, shows no decimals and appends the currency name as a quoted literal;
		// separators follow the default locale, so 150000 reads "150,000" plus the currency name
		// in an English locale.
		return new DecimalFormat("###,##0 '" + SplashActivity.Language.get("playValuta") + "'").format(money);
	}
	
	/**
	 * Ignored while a reveal is pending. Clear then Initialize(true) deals a fresh round and
	 * starts a new PlayCore, and setChanged makes that thread reload theme1 on its first tick.
	 */
	private void RestartGame()
	{
		if(!waiting)
		{	
			Clear();
			Initialize(true);
			firstTime = false;
			if(PlayThread != null)
				PlayThread.setChanged();
		}
	}
	
	/**
	 * kill only stops the old thread's loop, which ends after its current sleep and then releases
	 * its own player. The round flags are reset here, and the card rows are rebuilt by the
	 * following Initialize(true).
	 */
	private void Clear()
	{
		if(PlayThread != null)
		{
			PlayThread.kill();
			PlayThread = null;
		}
		
		firstTime = true;
		message = false;
		waiting = false;
		finish = false;
		award = false;
		selecting = true;
		selected = cardsNumMax;
		money = 0.0f;
		merchantMoney = 0.0f;
		awards = "";
		statusStr = "";
		messageBoxStr = "";
		
		SplashActivity.tts.stop();
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onStart()
	{
		EasyTracker.getInstance(this).activityStart(this);
		super.onStart();
	}
	
	@Override
	public void onRestart()
	{
		super.onRestart();
	}

	@Override
	public void onPause()
	{
		// Pauses the music while the activity is not in front; onResume restarts it unless the
		// round has finished.
		if(PlayThread != null)
			PlayThread.Pause();
		
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		if(PlayThread != null)
			PlayThread.Resume();
		
		// Below SDK 9, pins the orientation to the current landscape side.
		if(Build.VERSION.SDK_INT < 9)
			SetScreenRotation();
		
		super.onResume();
	}
	
	@Override
	public void onStop()
	{
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	
	
	@Override
	public void onBackPressed()
	{
		// Asks for confirmation once the hand is chosen and the round is unfinished, a reveal is
		// pending or a box is open; during selection, or after a finished round, it exits at once.
		onExit(!selecting && (waiting || !finish || message));
	}
	
	private void SetScreenRotation()
	{	
		Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		// Rotation 270 maps to reverse landscape; every other rotation maps to landscape.
		setRequestedOrientation(display.getRotation() == Surface.ROTATION_270 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	
	private void onExit(boolean confirm)
	{
		if(confirm)
		{
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(SplashActivity.Language.get("playExitTitle"))
			.setMessage(SplashActivity.Language.get("playExitMessage"))
			.setPositiveButton
			(
				SplashActivity.Language.get("playExitYes"),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{		
						PlayActivity.this.exit();
					}
				}
			)
			.setNegativeButton(SplashActivity.Language.get("playExitNo"), null)
			.show();	
		}
		else
		{
			exit();
		}	
	}
	
	private void exit()
	{
		// Clear sets firstTime back to true, so the next launch deals a new round.
		Clear();
		
		SplashActivity.tts.stop();
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returning false while waiting means no menu is shown, so restart cannot interrupt a
		// reveal.
		if(!waiting)
		{
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.play_menu, menu);
			
			return true;
		}
		else
			return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case R.id.menu_restart:
			{
				RestartGame();
			}
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Background music loop. Every second it checks changed and restarts the player on theme2 once
	 * prizes are in play (award), otherwise on theme1. kill ends the loop within about a second,
	 * and the player is then stopped and released and the theme files closed.
	 */
	private class PlayCore extends Thread
	{
		/**
		 * Loop guard written by kill from the UI thread; volatile makes the change visible to the
		 * loop.
		 */
		private volatile boolean alive = true;
		private volatile MediaPlayer Player = null;
		/**
		 * Set by Pause only when the player was actually stopped; while it is set, theme switches
		 * wait.
		 */
		private volatile boolean paused = false;
		/**
		 * Request flag from setChanged; the loop clears it once it has reloaded the player.
		 */
		private volatile boolean changed = false;
		
		public PlayCore()
		{
			
		}
		
		public void run()
		{
			// Starts on theme1 right away if music is on and no Pause came first.
			Player = MediaPlayer.create(Play, R.raw.theme1);
			
			if(SplashActivity.configuration == null)
				return;
			
			if(Player != null && SplashActivity.configuration.getMusicEnabled() && !paused)
			{
				Player.setLooping(true);
				Player.setVolume(0.6f, 0.6f);
				Player.start();
			}
			
			// Descriptors for both themes, opened once, reused for every switch and closed after
			// the loop.
			AssetFileDescriptor theme1 = Play.getResources().openRawResourceFd(R.raw.theme1), theme2 = Play.getResources().openRawResourceFd(R.raw.theme2);
			
			while(alive)
			{
				// With music off or paused, changed stays set and the switch happens on a later
				// tick.
				if(changed && SplashActivity.configuration.getMusicEnabled() && !paused)
				{
					changed = false;
					
					if(Player != null)
					{
						// reset returns the player to idle, which setDataSource and prepare
						// require before a new track.
						Player.reset();
						
						try
						{
							if(award)
								Player.setDataSource(theme2.getFileDescriptor(), theme2.getStartOffset(), theme2.getDeclaredLength());
							else
								Player.setDataSource(theme1.getFileDescriptor(), theme1.getStartOffset(), theme1.getDeclaredLength());
							
							Player.prepare();
							Player.setLooping(true);
							Player.setVolume(0.6f, 0.6f);
							Player.start();
						}
						catch (IllegalArgumentException e)
						{
							e.printStackTrace();
						}
						catch (IllegalStateException e)
						{
							e.printStackTrace();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
				
				try
				{
					// One-second poll; kill and setChanged take effect within about this delay.
					sleep(1000, 0);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			
			// stop only runs if music is enabled, while release always runs on a non-null player.
			if(Player != null && SplashActivity.configuration.getMusicEnabled())
			{				
				Player.stop();
			}
			
			if(Player != null)
				Player.release();
			
			try
			{
				theme1.close();
				theme2.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		public void kill()
		{
			alive = false;
		}
		
		public void Pause()
		{
			// Only a playing player is paused, so paused is never set while music is off.
			if(Player != null && Player.isPlaying() && SplashActivity.configuration.getMusicEnabled())
			{
				Player.pause();
				paused = true;
			}
		}
		
		public void Resume()
		{
			// After the round ends, nothing restarts the music.
			if(Player != null && !Player.isPlaying() && SplashActivity.configuration.getMusicEnabled() && !finish)
			{
				Player.start();
				paused = false;
			}
		}
		
		public void setChanged()
		{
			changed = true;
		}
	}
}
