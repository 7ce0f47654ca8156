/*
 * Bridges page JavaScript to the app. A WebView exposes this object, and each method marked
 * @JavascriptInterface passes its arguments unchanged to the matching callback of one registered
 * wvClientClickListener. That listener sits in a single field set by setWvClientClickListener.
 * Until it is set, or after it is set to null, every call from the page is silently dropped. The
 * bridge keeps no other state and returns nothing to the page except the fixed toString text.
 * Methods called from JavaScript run on a WebView background thread, so listener callbacks arrive
 * off the main thread.
 */
package com.draratra.homedecoration.jsinterface;

import android.webkit.JavascriptInterface;

public class JsInterface {
	
	/**
	 * Target of every forwarded call, checked for null before each forward; while it is null,
	 * calls from the page do nothing.
	 */
	private wvClientClickListener wvEnventPro=null;
	
	
	public JsInterface() {
		
	}


	/**
	 * Replaces any earlier listener, and passing null turns every bridge method into a no-op. Set
	 * it before the page starts calling in, or those early calls are lost.
	 */
	public void setWvClientClickListener(
			wvClientClickListener wvClientClickListener) {
		this.wvEnventPro = wvClientClickListener;
	}
	
	/**
	 * Annotated so page scripts can call it too; it returns a fixed name instead of the default
	 * class-and-hash text.
	 */
	@Override
	@JavascriptInterface
	public String toString(){
		return "JSInterface";
	}
	
	/**
	 * Callbacks for the bridge, one for each JavaScript entry point. The wvHasClickEnventDialog
	 * overloads differ only in their last argument (none, int gravity or boolean exitv), so an
	 * implementation must handle all three.
	 */
	public interface wvClientClickListener {
		void wvHasClickEnventError() ;
		void wvHasClickEnventOne() ;
		void wvHasClickEnventLocation() ;
		void wvHasClickEnventDontDisturb();
		void wvHasClickEnventRefresh(String u) ;
		void wvHasClickEnventTel(String tel);
		void wvHasClickEnventDialog(String title, 
                String msg, 
                boolean cancelable, 
                boolean cancelFromTouchOutside,
                String leftText,
                String rightText,
                boolean hasRightBtn) ;
		
		 void wvHasClickEnventDialogBack(String title, 
                String msg, 
                boolean cancelable, 
                boolean cancelFromTouchOutside,
                String leftText,
                String rightText,
                boolean hasRightBtn,
                String backText,
                boolean hasBackBtn,
                String backFunc) ;
		void wvHasClickEnvent();
		void wvHasClickEnventCamera(int code);
		void wvHasClickEnvent(String u);
		void wvHasClickEnventDialog(String title, 
                String msg, 
                boolean cancelable, 
                boolean cancelFromTouchOutside,
                String leftText,
                String rightText,
                boolean hasRightBtn,
                int gravity)  ;
		void wvHasClickEnventDialog(String title, 
                String msg, 
                boolean cancelable, 
                boolean cancelFromTouchOutside,
                String leftText,
                String rightText,
                boolean hasRightBtn,
                boolean exitv)  ;
		void wvHasClickEnventExitLogin(); 
		void wvHasClickEnventApply(String type);
		void wvHasClickJoin(String url);
		void wvHasClickRefreshPage(); //refresh page
	}
	
	
	@JavascriptInterface
	public void javaFunctionError() {
		if(wvEnventPro!=null){
			wvEnventPro.wvHasClickEnventError();
		}
	}
	
	@JavascriptInterface
	public void javaFunction() {
		if(wvEnventPro!=null){
			wvEnventPro.wvHasClickEnvent();
		}
	}

	@JavascriptInterface
	public void javaFunctionOne() {
		if(wvEnventPro!=null){
			wvEnventPro.wvHasClickEnventOne();
		}
	}
	
	@JavascriptInterface
	public void javaFunctionLocation() {
		if(wvEnventPro!=null){
			wvEnventPro.wvHasClickEnventLocation();
		}
	}
	@JavascriptInterface
	public void javaFunctionlDontDisturb() {
		if(wvEnventPro!=null){
			wvEnventPro.wvHasClickEnventDontDisturb();
		}
	}
	/**
	 * The string u goes to wvHasClickEnventRefresh as it is, null included; nothing is checked
	 * here.
	 */
	@JavascriptInterface
	public void javaFunctionlRefresh(String u) {
		if(wvEnventPro!=null){
			wvEnventPro.wvHasClickEnventRefresh(u);
		}
	}

	@JavascriptInterface
	public void javaFunctionTel(String tel) {
		if(wvEnventPro!=null){
			wvEnventPro.wvHasClickEnventTel(tel);
		}
	}
	
	/**
	 * Seven-argument dialog call. The gravity and exitv variants below share these first seven
	 * parameters and reach separate listener overloads.
	 */
	@JavascriptInterface
	public void javaFunctionDialog(String title, 
                                     String msg, 
                                     boolean cancelable, 
                                     boolean cancelFromTouchOutside,
                                     String leftText,
                                     String rightText,
                                     boolean hasRightBtn) {
		if(wvEnventPro!=null){
			wvEnventPro.wvHasClickEnventDialog(title, msg,cancelable, cancelFromTouchOutside,leftText,rightText,hasRightBtn);
		}
	}
	
	/**
	 * Adds backText, hasBackBtn and backFunc after the seven dialog arguments and forwards all ten
	 * in the same order; keep both parameter lists in step when changing either one.
	 */
	@JavascriptInterface
	public void javaFunctionDialogBack(String title, 
                                     String msg, 
                                     boolean cancelable, 
                                     boolean cancelFromTouchOutside,
                                     String leftText,
                                     String rightText,
                                     boolean hasRightBtn,
                                     String backText,
                                     boolean hasBackBtn,
                                     String backFunc) {
		if(wvEnventPro!=null){
			wvEnventPro.wvHasClickEnventDialogBack(title, msg,cancelable, cancelFromTouchOutside,leftText,rightText,hasRightBtn,backText,hasBackBtn,backFunc);
		}
	}
	
	@JavascriptInterface
	public void javaFunctionDialog(String title, 
                                     String msg, 
                                     boolean cancelable, 
                                     boolean cancelFromTouchOutside,
                                     String leftText,
                                     String rightText,
                                     boolean hasRightBtn,int gravity) {
		if(wvEnventPro!=null){
			
			wvEnventPro.wvHasClickEnventDialog(title, msg,cancelable, cancelFromTouchOutside,leftText,rightText,hasRightBtn,gravity);
		}
	}
	
	@JavascriptInterface
	public void javaFunctionDialog(String title, 
                                     String msg, 
                                     boolean cancelable, 
                                     boolean cancelFromTouchOutside,
                                     String leftText,
                                     String rightText,
                                     boolean hasRightBtn,
                                     boolean exitv) {
		if(wvEnventPro!=null){
			wvEnventPro.wvHasClickEnventDialog(title, msg,cancelable, cancelFromTouchOutside,leftText,rightText,hasRightBtn,exitv);
		}
	}
	
	/**
	 * The int code passes through untouched; the listener decides what it means.
	 */
	@JavascriptInterface
	public void javaFunctionCamera(int code) {
		if(wvEnventPro!=null){
			wvEnventPro.wvHasClickEnventCamera(code);
		}
	}
	
	/**
	 * Shares its name with the no-argument javaFunction, but forwards to the one-string
	 * wvHasClickEnvent overload.
	 */
	@JavascriptInterface
	public void javaFunction(String u) {
		if(wvEnventPro!=null){
			wvEnventPro.wvHasClickEnvent(u);
		}
	}
	
	@JavascriptInterface
	public void javaFunctionExitLogin() {
		if(wvEnventPro!=null){
			wvEnventPro.wvHasClickEnventExitLogin();
		}
	}
	
	@JavascriptInterface
	public void javaFunctionApply(String type) {
		if(wvEnventPro!=null){
			wvEnventPro.wvHasClickEnventApply(type);
		}
	}
	
	@JavascriptInterface
	public void javaFunctionJoinPage(String url) {
		if(wvEnventPro!=null){
			wvEnventPro.wvHasClickJoin(url);
		}
	}
	
	/**
	 * Same shape as every method here: a null check, then a single forward with no return value.
	 */
	@JavascriptInterface
	public void javaFunctionRefreshPage() {
		if(wvEnventPro!=null){
			wvEnventPro.wvHasClickRefreshPage();
		}
	}
}
