/*
 * Runs a Cocos2d-x game activity and links its native code to the GameInterface billing SDK. It
 * initializes the SDK on create, then offers static entry points for reading the music setting,
 * copying an asset to a file path, starting a purchase and showing the exit dialog. The static
 * thisQSSeaRun is set in onCreate and is used by the purchase and exit paths, so those calls need
 * onCreate to have run first. Purchase arguments are kept in static fields so the payment callback
 * can pass them back through updatasql.
 */
package com.selretix.QSSeaRun;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class QSSeaRun extends Cocos2dxActivity {

	public static QSSeaRun thisQSSeaRun;
	
	/**
	 * Native hook that receives the stored purchase arguments once a purchase succeeds.
	 */
	public static native void updatasql(int resultStart,int Type,int Num);
	
	/**
	 * Each PayClick call overwrites these, so a callback for an earlier purchase reports the
	 * latest call's values.
	 */
	static int resultStart=0,Type1=0,Num1=0;
	
	public static native void CloseLayer();
	
	@Override
	    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		GameInterface.initializeApp(this);
    	thisQSSeaRun = this;
    }
	
	    public Cocos2dxGLSurfaceView onCreateView() {
	    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
	    	// QSSeaRun should create stencil buffer
	    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
	    	
	    	return glSurfaceView;
	    }
	    
	    static {
	         System.loadLibrary("cocos2dcpp");
	    }
	    
	    public static boolean getMusic() throws IOException {
	    	Log.e("ismusic=: ","mmmmmmmmmmm1");
	    	return GameInterface.isMusicEnabled();
	    }

	    public static void toSDWriteFile(String fileName,String toFilePath) throws IOException {
			InputStream is = sContext.getAssets().open(fileName);
			try {
				Log.e("fileName: ", fileName);
				Log.e("toFilePath: ", toFilePath);
				File mSaveFile = new File(toFilePath);
				// Deleting and recreating the file makes the append-mode stream below start from
				// an empty file.
				if(mSaveFile.exists())
				{
					mSaveFile.delete();
				}

				mSaveFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(mSaveFile, true);
				try {
					byte[] buffer = new byte[400000];

					int count = 0;

					// Copies in chunks of up to the buffer size until read returns -1 at end of
					// stream.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				} finally {
					fos.close();
				}
			} finally {
				is.close();
			}
	    }


    public static int PayClick(final int resultStart1, final int Type, final int Num) throws IOException
    {
    	
    	resultStart = resultStart1;
    	Type1 = Type;
    	Num1 = Num;
    	
    	// Only the first argument picks the billing code; Type and Num are just logged here.
    	String BillingIndex1 = getBillingIndex(resultStart1);
    	Log.e("hao xiang shi chongzheli cuo leTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT ",BillingIndex1);
    	
    	String BillingIndexType = getBillingIndex(Type);
    	Log.e("Type=",BillingIndexType);
    	String BillingIndexNum = getBillingIndex(Num);
    	Log.e("Num=",BillingIndexNum);
    	
    	GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

            public void onResult(int result, String billingIndex, Object obj) {
                String log = "";
                switch (result) {
                // A result of 1 means success and reports the stored arguments to native code, 2
                // means failure, and any other value is treated as a cancel.
                case 1:
                	log = "购买道具：[" + billingIndex + "] 成功！";
                	Log.e("result=",log);
                	
                	//修改情况
                	updatasql(resultStart,Type1,Num1);
                    break;
                case 2:
                	log = "购买道具：[" + billingIndex + "] 失败！";
                	Log.e("result=",log);
                    break;
                default:
                	log = "购买道具：[" + billingIndex + "] 取消！";
                	Log.e("result=",log);
                    break;
                }
                
                
                Toast.makeText(QSSeaRun.thisQSSeaRun, log,
                        Toast.LENGTH_SHORT).show();
            }
        };
        
        GameInterface.doBilling(thisQSSeaRun, true, true, BillingIndex1, null, payCallback);			
        // Returns the index that was passed in, not the purchase outcome, which arrives in
        // onResult.
        return resultStart;
    }

    private static String getBillingIndex(int i) {
		// Pads to three digits, so 5 gives "005" and 12 gives "012"; 123 becomes "0123" because it
		// gets one leading zero.
		return i <= 9 ? "00" +i: "0" + i;
	}
   
    public void onResume() {
        super.onResume();
    }
    
    public static void exitGame() {
    	GameInterface.exit(thisQSSeaRun, new GameInterface.GameExitCallback() {
    	    
    	    // 当用户选择确认退出游戏后，SDK会回调这里。此时，CP方需要在此处结束掉游戏的进程！
    	    public void onConfirmExit() {
    	    	// Notifies native code, then finishes the activity and ends the process.
    	    	CloseLayer();
    	    	thisQSSeaRun.finish();
    	    	System.exit(0);
    	    }
    	    
    	    // 当用户取消退出游戏时，SDK会回调这里，游戏可直接返回游戏。或者在此处弹出一个继续游戏的引导界面
    	    public void onCancelExit() {
    	    	
    	    }
    	});
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Consumes the back key and shows the SDK exit dialog in its place.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	exitGame();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
