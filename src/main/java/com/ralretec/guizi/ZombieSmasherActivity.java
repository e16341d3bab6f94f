/*
 * Hosts the game in an Android activity and connects it to platform services: in-app billing, SMS
 * payment, vibration, music on focus changes and a full-screen loading image. Static fields expose
 * the activity, context and game to game code. Two Handlers let that code post integer message
 * codes that then run on the UI thread. Both payment results handled here add coins to the brain
 * count in GameSettings and refresh the cash screen. onCreate must finish its setup before any of
 * these paths are used.
 */
package com.ralretec.guizi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.featurescreen.FeatureScreen;
import com.flurry.android.FlurryAgent;
import com.jj.ydmmplugin.MMpayLogic;
import com.calroren.demo.CheckPay;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.screen.AchievementScreen;
import com.ralretec.guizi.screen.CashScreen;
import com.ralretec.guizi.screen.ChooseLevelScreen;
import com.ralretec.guizi.screen.ChooseModeScreen;
import com.ralretec.guizi.screen.GameScreen;
import com.ralretec.guizi.screen.HelpScreen;
import com.ralretec.guizi.screen.MainMenuScreen;
import com.ralretec.guizi.screen.ShopScreen;
import com.ralretec.guizi.util.IabHelper;
import com.ralretec.guizi.util.IabResult;
import com.ralretec.guizi.util.Inventory;
import com.ralretec.guizi.util.Purchase;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.DoodleHelper;
import com.ralretec.guizi.utils.GameSettings;

public class ZombieSmasherActivity extends AndroidApplication {
	/**
	 * Message codes for mHandler; SET_LOADING_INVIS is sent from ZombieSmasher.resume.
	 */
	public static final int SET_FEATURE_VIS = 101;
	public static final int SET_FEATURE_INVIS = 102;	
	public static final int SHOW_FULL_SCREEN = 103;
	public static final int INACTIVETHISTIME = 106;
	public static final int UPPER_LIMIT = 107;
	public static final int SET_LOADING_INVIS = 108;
	/**
	 * Set by the ZombieSmasher constructor during initialize in onCreate, so it stays null until
	 * then.
	 */
	public static Game m_globalGame = null;
	public static Context m_globalcontext = null;
	public static ZombieSmasherActivity m_globalactivity = null;
	
	private View featureBar;
	private View featuredView;
	
	View adsView;
	
    private IabHelper mHelper;
    private static final int REQUESTCODE = 1001;
    /**
     * Message codes for billingHandler; each maps to the SKU_ID entry at the same position, from
     * 256 at index 0 through 261 at index 5.
     */
    public static final int MSG_199 = 256;
    public static final int MSG_499 = 257;
    public static final int MSG_999 = 258;
    public static final int MSG_1999= 259;  
    public static final int MSG_4999= 260;  
    public static final int MSG_9999= 261;
    
    /**
     * Parallel arrays indexed alike: entry i gives a product id, its price and the coins it
     * credits, so sku_999 at index 2 grants 81 coins.
     */
    private static final String[] SKU_ID = {"sku_199", "sku_499", "sku_999", "sku_1999", "sku_4999", "sku_9999" };    
    private static final float[] SKU_PRICE = {1.99f, 4.99f, 9.99f, 19.99f, 49.99f, 99.99f};
    private static final int[] SKU_COIN = {15, 40, 81, 162, 404, 808};
    
    /**
     * Filled from the stored brain count by loadData when billing is created.
     */
    public static int goldCount = 0;
    /**
     * Written by onWindowFocusChanged and read in ZombieSmasher.resume to decide which music to
     * stop.
     */
    public static  boolean bHasFocus = true;
    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    
    private IabHelper.OnIabSetupFinishedListener mSetupFinishedListener;
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
    boolean supportBilling;
    
    Vibrator vibrator;
    
    /**
     * Adds to the stored count and refreshes the cash screen; a negative coinNum lowers the count.
     */
    public void addZombieCoin(int coinNum) {  
        GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum() + coinNum);  
        updateUI(0);  
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pay helper reports 999 for a failed payment and otherwise a coin amount. The amount
        // from the second call is added, so 40 on a stored 100 gives 140.
        int convert = 0;
        // 999 marks a failed SMS payment
        if(CheckPay.getSMSResult(requestCode, data, this) != 999){
          convert = CheckPay.getSMSResult(requestCode, data, this);
          GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum()+convert);
          updateUI(0);
      }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // The pay tool is initialized first so billingHandler can start payments through
        // callBilling.
        MMpayLogic.initPayTool(this);
        m_globalcontext = getBaseContext();
        m_globalactivity = this;
        
        // Billing errors are only logged, so the game still starts without billing.
        try{
        	createBilling();
        } catch(Exception e) {
          Log.e("ZombieSmasher--------", "creatBilling error:" + e.toString());
        }
        
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useGL20 = false;
        // initialize constructs ZombieSmasher, which stores itself in m_globalGame for the
        // activity callbacks below.
        initialize(new ZombieSmasher(this), config);      
    
        DoodleMobileAnaylise.onCreate(this);
        
        DoodleHelper.init(this);
        
        initFeaturedView();
        	       
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        
        // The loading image is added last so it sits over the game view until it is hidden.
        createLoadinView();
    }   
    

	private void loadData(){  
        goldCount = GameSettings.getInstance().getBrainNum();  
    }  
      
	/**
	 * Replaces the stored count with count, so callers pass the old total plus the new coins.
	 */
	private void saveData(int count){  
        GameSettings.getInstance().setBrainNum(count);
        updateUI(0);
    }
	
	   /**
	    * Builds IabHelper and starts its setup, then assigns the inventory, consume and purchase
	    * listeners. The listeners are assigned even when the helper could not be built, because
	    * they sit outside the try.
	    */
	   private void createBilling() {        
		   loadData();
	       try
	       {
	           // createPackageContext can throw for a missing package; the catch below logs it and
	           // leaves mHelper null.
	           mHelper = new IabHelper(createPackageContext("com.ralretec.guizi", CONTEXT_INCLUDE_CODE),base64EncodedPublicKey);
	           Log.w("IAB--------------mHelper", "mHelper:" + mHelper);
	           if(mHelper != null) {
	        	   
	               mHelper.startSetup( new IabHelper.OnIabSetupFinishedListener() {	                   
                       public void onIabSetupFinished(IabResult result) {
                           Log.w("IAB--------------onIabSetupFinished", "result:" + result);
                           // Only a successful setup marks billing as supported and queries owned
                           // items, so owned items that were not yet consumed get consumed and
                           // credited.
                           if(result.isSuccess())
                           {
                               supportBilling = true;
                               mHelper.queryInventoryAsync(mGotInventoryListener);
                               Log.e("IAB----DoodleInAppBilling", "In-app Billing set up successfu! result : " + result);
                           }
                           else
                           {
                               supportBilling = false;
                               Log.e("IAB----DoodleInAppBilling", "In-app Billing set up fail..., result : " + result);
                           }
                       }
	               });
	           }
	       }
	       catch(Exception e)
	       {
	           Log.d("IAB----DoodleInAppBilling", "IabHelper create error:" + e.toString());
	           e.printStackTrace();
	       }
	       
	       mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	           public void onQueryInventoryFinished(IabResult result,Inventory inventory) {
	               if (result.isFailure()) {
	                   Log.d("IAB----DoodleInAppBilling", "In-app Billing query failed..., result : " + result.getMessage());
	               } else {
                       Log.w("IAB--------------onQueryInventoryFinished", "result:" + result);
	        	         
	                   // The else-if chain consumes at most one owned product per query, the first
	                   // in SKU_ID order. For example, owning both sku_499 and sku_1999 consumes
	                   // only sku_499.
	                   if (inventory.hasPurchase(SKU_ID[0])) {
	                       Log.w("IAB--------------query", "inventory.hasPurchase(" + SKU_ID[0]);
	                       mHelper.consumeAsync(inventory.getPurchase(SKU_ID[0]), mConsumeFinishedListener);
	                   } else if(inventory.hasPurchase(SKU_ID[1])) {
	                       Log.w("IAB--------------query", "inventory.hasPurchase(" + SKU_ID[1]);
	                       mHelper.consumeAsync(inventory.getPurchase(SKU_ID[1]), mConsumeFinishedListener);	                       
	                   } else if(inventory.hasPurchase(SKU_ID[2])) {
	                       Log.w("IAB--------------query", "inventory.hasPurchase(" + SKU_ID[2]);
	                       mHelper.consumeAsync(inventory.getPurchase(SKU_ID[2]), mConsumeFinishedListener);	                       
	                   } else if(inventory.hasPurchase(SKU_ID[3])) {
	                       Log.w("IAB--------------query", "inventory.hasPurchase(" + SKU_ID[3]);
	                       mHelper.consumeAsync(inventory.getPurchase(SKU_ID[3]), mConsumeFinishedListener);	                      
	                   } else if(inventory.hasPurchase(SKU_ID[4])) {
	                       Log.w("IAB--------------query", "inventory.hasPurchase(" + SKU_ID[4]);
	                       mHelper.consumeAsync(inventory.getPurchase(SKU_ID[4]), mConsumeFinishedListener);	                       
	                   } else if(inventory.hasPurchase(SKU_ID[5])) {
	                       Log.w("IAB--------------query", "inventory.hasPurchase(" + SKU_ID[5]);
	                       mHelper.consumeAsync(inventory.getPurchase(SKU_ID[5]), mConsumeFinishedListener);	                       
	                   } 
	               }
	           }
	       };
	       
	       mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() { 
		       public void onConsumeFinished(Purchase purchase, IabResult result) { 
		           if (result.isFailure()) {
		        	   Log.e("DoodleInAppBilling", "In-app Billing consume fail..., result : " + result); 
		           } else {  	          		     		
		               String purchaseSku = purchase.getSku();  
		               if(purchaseSku != null){	
		                    // Each consumed product adds its SKU_COIN entry; with 100 stored,
		                    // consuming sku_1999 saves 262.
		                    if(purchaseSku.equals(SKU_ID[0])) {
		                        saveData(GameSettings.getInstance().getBrainNum()+SKU_COIN[0]); 	                        
		                    } else if (purchaseSku.equals(SKU_ID[1])) {              	                     	
		                    	saveData(GameSettings.getInstance().getBrainNum()+SKU_COIN[1]);
		                    } else if (purchaseSku.equals(SKU_ID[2])) {	                     	
		                    	saveData(GameSettings.getInstance().getBrainNum()+SKU_COIN[2]);
		                    } else if (purchaseSku.equals(SKU_ID[3])) {	                     	
		                    	saveData(GameSettings.getInstance().getBrainNum()+SKU_COIN[3]);
		                    } else if (purchaseSku.equals(SKU_ID[4])) {	                      	
		                    	saveData(GameSettings.getInstance().getBrainNum()+SKU_COIN[4]);
		                    } else if (purchaseSku.equals(SKU_ID[5])) {
		                    	saveData(GameSettings.getInstance().getBrainNum()+SKU_COIN[5]);
		                    }
		                    
		                    // Runs for any non-null SKU, even one outside SKU_ID, so any consumed
		                    // purchase turns ads off. After that, SET_FEATURE_VIS,
		                    // SHOW_FULL_SCREEN and INACTIVETHISTIME do nothing.
		                    GameSettings.getInstance().setAdFree(true);		                    
		               } 	           
		               try    
		               {    	        
		            	   // Analytics errors are caught and logged; the coins were already saved
		            	   // above.
		            	   FlurryAgent.onEvent("ZombieSmasher1.2 In-App Billing Event: " + purchaseSku);   
		               }catch(Exception e){     
		            	   Log.e("DoodleInAppBilling", "Flurry on Event Error: "+e.toString());     
		               }       
		               
		           }
		       }
	       };	       
	       
	       mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {   
	           public void onIabPurchaseFinished(IabResult result, Purchase purchase)  
	           {  
	        	   if(result.isFailure()) {
	        		   Log.e("DoodleInAppBilling", "In-app Billing purchase fail..., result : " + result); 
	        	   } else {
	        		   // A successful purchase is consumed at once, so the consume listener
	        		   // credits its coins and the product can be bought again.
	        		   mHelper.consumeAsync(purchase, mConsumeFinishedListener);	        		  
	        	   } 	              
	           }  
	       };   
	   }

	/**
	 * Passes num to the cash screen only while one is registered in ZData; every caller here
	 * passes 0.
	 */
	public void updateUI(int num) 
	   {		   
		   if(ZData.globalCashScreen!=null)
			   ZData.globalCashScreen.setCashScreenBrainNum(num);
   }  
      
    private void callBilling(String sku_id)
    {
    	// Starts an SMS payment for the product id through the pay tool initialized in onCreate.
    	MMpayLogic.startPayBySkuToYdmm(sku_id);
    }
    
	@Override
	protected void onStart() 
	{
		super.onStart();
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY"); 
	    Log.w("ZombieSmasher--------------------", "onStart");
	}
	
	@Override
	protected void onRestart() 
	{
		super.onRestart();
		Log.w("ZombieSmasher--------------------", "onRestart");
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
		// Anaylise stop
		DoodleMobileAnaylise.onStop(this);		
		Log.w("ZombieSmasher--------------------", "onStop");
	}
	
	public void vibrate(long milliseconds)
	{
		// Vibrates only when the vibration setting is on.
		if(GameSettings.getInstance().getVibrator())
		{
			vibrator.vibrate(milliseconds);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{ 
		super.onWindowFocusChanged(hasFocus); 	
	    
		// Stored before the branches so ZombieSmasher.resume sees the current focus.
		bHasFocus = hasFocus;	    
	    if(hasFocus)
	    {
	    	if(m_globalGame!=null&&m_globalGame.getScreen()!=null)
        	{
	    		// Menu music restarts only on these menu screens; on a GameScreen nothing is
	    		// played here.
	    		if(m_globalGame.getScreen() instanceof MainMenuScreen || m_globalGame.getScreen() instanceof AchievementScreen
	    				 || m_globalGame.getScreen() instanceof CashScreen || m_globalGame.getScreen() instanceof ChooseLevelScreen
	    				 || m_globalGame.getScreen() instanceof ChooseModeScreen || m_globalGame.getScreen() instanceof HelpScreen
	    				 || m_globalGame.getScreen() instanceof ShopScreen)
        		{
	    			Assets.playMusic(Assets.mainmenubgmusic, true);
        		}
        		
        	}
	    }
	    else
	    {
	    	// Losing focus silences both tracks, whatever screen is shown.
	    	Assets.stopMusic(Assets.gamebgmusic);	    					
	    	Assets.stopMusic(Assets.mainmenubgmusic);
	    }
	    Log.w("ZombieSmasher--------------------onSurfaceCreated onWindowFocusChanged", "hasFocus: " + hasFocus);
	}

	
	@Override
	protected void onDestroy() {
        // Billing is marked unsupported and the helper is released before the activity is torn
        // down.
        supportBilling = false;
        
        if (mHelper != null) 
        {
            mHelper.dispose();
            mHelper = null;
        }        

        mSetupFinishedListener = null;
        mGotInventoryListener = null;
        mPurchaseFinishedListener = null;
        mConsumeFinishedListener = null;
         
		super.onDestroy();
		Log.w("ZombieSmasher--------------------", "onDestroy");		
	}

    @Override 
    protected void onPause() {
        super.onPause();
        if( m_globalGame != null )
        {
        	Screen s = m_globalGame.getScreen();
        	// Only a GameScreen is paused; the instanceof test is also false for null.
        	if ( s != null  &&  s instanceof GameScreen )
        		((GameScreen)s).setGamePause(true);
        }
    	Log.w("ZombieSmasher--------------------onSurfaceCreated", "onPause");
    } 
	/**
	 * Stays true until the first onResume, which follows onCreate.
	 */
	boolean bfirstloading = true;
	@Override
    protected void onResume() {
		super.onResume();
		// The first resume hides the loading image that was created visible in onCreate. Later
		// resumes show it again until ZombieSmasher.resume posts SET_LOADING_INVIS.
		if( bfirstloading )
		{
			bfirstloading = false;
			loading_view.setVisibility(View.GONE);
		}
		else
		{
			loading_view.setVisibility(View.VISIBLE);
	    	
		}
		
    	Log.w("ZombieSmasher--------------------onSurfaceCreated", "onResume");
    }
	
    View loading_view;
    /**
     * Covers the whole window with the loading drawable, starting visible; onResume and
     * SET_LOADING_INVIS toggle it.
     */
    void createLoadinView()
    {
    	RelativeLayout.LayoutParams layout=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
    	loading_view = new ImageView(this);
    	loading_view.setBackgroundResource(R.drawable.loading);
    	loading_view.setVisibility(View.VISIBLE);
    	addContentView(loading_view,layout);
    }
	public static Game getGlobalGame()
	{
		return m_globalGame;
	}
	
	public static Context getContext()
	{
		return m_globalcontext;
	}
	
	public static ZombieSmasherActivity getActivity()
	{
		return m_globalactivity;
	}
	
	private void initFeaturedView()
	{
	}
	
	/**
	 * Created with the activity on the main thread, so payment requests posted from game code
	 * start on the UI thread; unknown codes are ignored.
	 */
	public Handler billingHandler = new Handler() 
	{  
        
        public void handleMessage(Message msg) 
        {   
            switch (msg.what) 
            {   
                case MSG_199:                
                    callBilling(SKU_ID[0]);
                    
                    Log.w("IAB------------", "after callBillingclick 199");
                    break;  
                case MSG_499:   
                	callBilling(SKU_ID[1]);
                    break;  
                case MSG_999:   
                	callBilling(SKU_ID[2]);
                    break;  
                case MSG_1999:   
                	callBilling(SKU_ID[3]);
                    break;  
                case MSG_4999:   
                	callBilling(SKU_ID[4]);
                    break;  
                case MSG_9999:   
                	callBilling(SKU_ID[5]);
                    break;                  
            }  
        }     
    };
    
	/**
	 * Runs view and ad changes that game code requests by message code on the main thread, where
	 * views may be touched.
	 */
	public Handler mHandler = new Handler() 
	{  
        
        public void handleMessage(Message msg) 
        {   
            switch (msg.what) 
            {   
            case SET_FEATURE_VIS:
	            // The feature bar is shown only when it exists and ads have not been turned off.
	            if(featureBar!=null&&!GameSettings.getInstance().getAdFree())
	            {
	            	featureBar.setVisibility(View.VISIBLE);	            	
	            }
	        	break; 	
            case SET_FEATURE_INVIS:
	            if(featureBar!=null)
	            {
	            	featureBar.setVisibility(View.GONE);
	            }
	            break;
              case SHOW_FULL_SCREEN:
            	  // The full-screen feature screen opens only while ads are on.
            	  if (!GameSettings.getInstance().getAdFree())
            	  FeatureScreen.SetOnFeatureScreen(ZombieSmasherActivity.this,10);
	            break;
              case INACTIVETHISTIME:  
            	  if (!GameSettings.getInstance().getAdFree()) 
            		FeatureScreen.setInactiveThisTime();
	            break;
              case UPPER_LIMIT:
            	  // Shows a short toast about an item limit, pushed down by a vertical margin of
            	  // half the screen.
            	  Toast t = Toast.makeText(ZombieSmasherActivity.getContext(), "物品数量达到上限！", Toast.LENGTH_SHORT);
                  t.setMargin(0, 0.5f);
                  t.show();
                  break;
              case SET_LOADING_INVIS:
	            // loading_view is null until createLoadinView runs at the end of onCreate.
	            if(loading_view!=null)
	            {
	            	loading_view.setVisibility(View.GONE);	            	
	            }
	        	break; 
            }  
        }     
    };  	
}
