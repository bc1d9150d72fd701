/*
 * Detects root access and Busybox by looking for the `su` and `busybox` files in a fixed list of
 * directories. It then runs those binaries to read their version lines and shows coloured status
 * text. Around this single screen it shows a banner ad, a full-screen ad, a disclaimer dialog, a
 * navigation dialog and an exit prompt. `onCreate` must set `apppackage` and the fonts first,
 * because the preference lookups and every dialog read them. Two shared flags tie the parts
 * together: `aceptaterminos` (set by `mostrardisclaimer`) and `inbackground` (set by
 * `onPause`/`onResume`). Both gate the repeating full-screen ad check, and `inbackground` also
 * picks the toast layout.
 */
package com.mitezo.neorootbusyboxchecker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Single activity whose public fields hold the fonts, detection results and ad objects that its
 * dialogs and handlers share.
 */
public class MainActivity extends ActionBarActivity {

	ListView lista;
	EditText txtbusqueda;
	/**
	 * Assigned only in `onCreate`; dialog and toast helpers call `setTypeface` with these, so they
	 * need `onCreate` to have run first.
	 */
	public Typeface fuenteligera, fuentefina, fuenteregular, fuentetitulo;
	/**
	 * Empty until `onCreate` fills it; it is the name of the `SharedPreferences` file and the id
	 * appended to the store links.
	 */
	public String apppackage = "";

	public String appname = "Neo Root Busybox Checker";
	public String appdesc = "Root & Busybox Checker: ";
		
	/**
	 * Computed once at field initialisation from the external storage root, then saved under
	 * `backupfolder` in `onCreate`.
	 */
	public String backup = Environment.getExternalStorageDirectory() + "/.easyrootbusyboxchecker";
	/**
	 * Both flags are overwritten on every `establecerestados` call with the result of
	 * `findBinary`.
	 */
	public boolean rooteado = false;
	public boolean busybox = false;
	public boolean wifioptimizado = false;
	public boolean net3goptimizado = false;
	public String versionbusybox = "";
	public String versionsu = "";

	public InterstitialAd interstitial;
	/**
	 * Passed to `Color.parseColor` in `pintarbarra`, so it must stay in a format that method
	 * accepts, such as `#RRGGBB`, or it throws `IllegalArgumentException`.
	 */
	public String colorbarra = "#00AA00";
	/**
	 * Stays false until the disclaimer has been accepted, either in this session or earlier via
	 * the stored preference; `mostaradfullscreenini` will not show the full-screen ad while it is
	 * false.
	 */
	boolean aceptaterminos = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Read before any `getSharedPreferences(apppackage, ...)` call below, which would
		// otherwise use the empty default name.
		apppackage = getApplication().getPackageName();
		// `createFromAsset` throws a `RuntimeException` if the asset path is missing, which would
		// stop `onCreate` here.
		fuenteligera = Typeface.createFromAsset(getAssets(), "fonts/robotolight.ttf");
		fuentefina = Typeface.createFromAsset(getAssets(), "fonts/robotocondensedlight.ttf");
		fuentetitulo = Typeface.createFromAsset(getAssets(), "fonts/robotomedium.ttf");
		fuenteregular = Typeface.createFromAsset(getAssets(), "fonts/robotoregular.ttf");
		
		ActionBar bar = getSupportActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#222222")));
		// Looks up the platform's internal action bar title id by name; `getIdentifier` returns 0
		// when it does not exist, and the guard then skips the recolouring.
		int titleId = Resources.getSystem().getIdentifier("action_bar_title","id", "android");
		if (titleId > 0) {
		    TextView titulo = (TextView) findViewById(titleId);
		    if (titulo != null) {
		        titulo.setTextColor(Color.WHITE);
		    }
		}
		bar.hide();
		
		// The banner is built in code and added to the `publicidad` container, so the layout must
		// contain a `LinearLayout` with that id.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT_ID);
		LinearLayout layout = (LinearLayout) findViewById(R.id.publicidad);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// The interstitial loads asynchronously; it is shown only later, by the polling started on
		// the last line of `onCreate`.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(pantallacompleta1);
		AdRequest adRequest2 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest2);
		
		SharedPreferences prefe = getSharedPreferences(apppackage,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefe.edit();
		editor.putString("backupfolder", backup);
		editor.commit();
		prefe.edit().putString("backupfolder", backup);
		prefe.edit().commit();
		
		TextView txttitulo = (TextView) findViewById(R.id.txttitulo);
		TextView txtmensaje = (TextView) findViewById(R.id.txtmensaje);
		txtbusqueda = (EditText) findViewById(R.id.txtbusqueda);
		txttitulo.setTypeface(fuentetitulo);
		txtmensaje.setTypeface(fuenteregular);

		pintarbarra(colorbarra);
		// Detection runs synchronously on the main thread and starts external processes, so the
		// screen waits for them.
		establecerestados();
		// Passing false shows the dialog only while the stored flag is still `SI`; otherwise it
		// just sets `aceptaterminos` to true.
		mostrardisclaimer(false);
		// Starts the 3000 ms polling loop that shows the full-screen ad once the terms are
		// accepted and the ad has loaded.
		mostrarinterstitialini(3000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	
	}
	
	/**
	 * Re-posts itself every miliseg ms until the interstitial is actually shown or the activity
	 * finishes. While paused, before the terms are accepted, or before the ad has loaded, it retries
	 * at the same interval.
	 * The Handler binds to the looper of the calling thread (the main thread when called from
	 * onCreate).
	 */
	public void mostrarinterstitialini(final int miliseg){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
        public void run(){
            // A finishing activity ends the loop; without this check it would keep re-posting
            // itself after exit.
            if (isFinishing()){
            	return;
            }
            if (inbackground){
            	//deberemos esperar un tiempo mas
            	mostrarinterstitialini(miliseg);
            }
            else{
            	// Re-posts itself when the ad is not yet loaded or the terms are not yet accepted;
            	// a true result means the ad was shown and the loop stops.
            	if (!mostaradfullscreenini()){
            		mostrarinterstitialini(miliseg);
            	}
            }
        }},miliseg);
    }
	
	/**
	 * Returns true only when it actually calls `show()`. `&` evaluates both operands, and the
	 * result is true only when both are true.
	 */
	public boolean mostaradfullscreenini(){
		boolean mostrado = false;
	    if (interstitial.isLoaded() & aceptaterminos){
	    	mostrado = true;
	        interstitial.show();
	    }
	    return mostrado;
	}

	/**
	 * Takes a `View` so it can be bound as an XML `onClick` handler; it reruns the whole detection
	 * and relabelling.
	 */
	public void refresh(View v){
		establecerestados();
	}

	/**
	 * Computes the root and Busybox states and writes the label text and colour; red `#FF0000` is
	 * the default and green `#00AA00` is used when a binary is found.
	 */
	public void establecerestados(){
		// `findBinary` only checks that the file exists in the listed directories; it does not run
		// the binary.
		busybox = findBinary("busybox");
		rooteado = findBinary("su");

		TextView txtestadoroot = (TextView) findViewById(R.id.txtestadoroot);
		TextView txtestadobusybox = (TextView) findViewById(R.id.txtestadobusybox);

		String estadoroot = "Device has not root access";
		String colorroot = "#FF0000";
		String colorbusybox = "#FF0000";
		String estadobusybox = "Busybox not installed";
		
		if (busybox){
			// Example: a first output line `BusyBox v1.22.1 (build) multi-call binary.` is
			// lowercased, every `busybox ` is removed, and the text is cut at the first space,
			// which leaves `v1.22.1`.
			String version = versionbusybox = obtenerversionbusybox();
			if (!version.equals("")){
				version = version.toLowerCase().replace("busybox ", "");
				int posi = version.indexOf(" ");
				// If no space remains, the whole remainder is kept as the version. An empty first
				// line leaves `versionbusybox` empty, giving the label `(Busybox )`.
				if (posi > 0){
					version = version.substring(0, posi).trim();
				}
				versionbusybox = version;
			}
			estadobusybox = "Installed!\n(Busybox " + versionbusybox + ")";
			colorbusybox = "#00AA00";
		}
		if (rooteado){
			// The first output line of `su -v` is shown unparsed.
			versionsu  = obtenerversionsu();
			estadoroot = "Device has root access!\n(Superuser v" + versionsu + ")";
			colorroot = "#00AA00";
		}
		txtestadoroot.setText(estadoroot);
		txtestadobusybox.setText(estadobusybox);
		txtestadoroot.setTextColor(Color.parseColor(colorroot));
		txtestadobusybox.setTextColor(Color.parseColor(colorbusybox));
	}

	/*---------------------------------------------------------------------------*/
	/* AdMob							                    		                 */
	/*---------------------------------------------------------------------------*/
	private AdView adView;
	/* Your ad unit id. Replace with your actual ad unit id. */
	private static final String BANNER_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	/**
	 * Ad unit id for the full-screen ad created in `onCreate`.
	 */
	public String pantallacompleta1 = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";


	/**
	 * Boxed flag, true between `onPause` and `onResume`. The ad polling loop waits while it is
	 * set, and `message` uses it to choose its toast layout.
	 */
	Boolean inbackground = false;
	@Override
	public void onResume()
	{
		super.onResume();
		inbackground = false;
	}
	@Override
	public void onPause()
	{
		super.onPause();
		inbackground = true;
	}

	/**
	 * Removes only the first line of `buildlinea` that contains `parametro` followed by `=`,
	 * ignoring case. Because this is a substring match, `net.tcp.buffersize.wifi` also matches a
	 * line like `x.net.tcp.buffersize.wifi=1`. Nothing changes when there is no match or the list
	 * is empty.
	 */
	public void borrarparametro(String parametro){
        boolean encontrado = false;
		int posi3 = 0;
		String cadena = "";

		for (int i=0;i < buildlinea.size();i++){
			cadena = buildlinea.get(i).toUpperCase(); 
			if (cadena.indexOf(parametro.toUpperCase()+"=") >= 0){
				posi3 = i;
				encontrado = true;
				break;
			}
		}
		if (encontrado){
			buildlinea.remove(posi3);
		}
	}

	/**
	 * Each call removes at most one line per key, so duplicated keys in `buildlinea` need repeated
	 * calls; only the in-memory list changes.
	 */
	public void restorewifi(){
		borrarparametro("net.tcp.buffersize.default");
		borrarparametro("net.tcp.buffersize.wifi");
		borrarparametro("net.tcp.buffersize.umts");
		borrarparametro("net.tcp.buffersize.gprs");
		borrarparametro("net.tcp.buffersize.edge");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}

	public boolean verificarbusybox(){
		return findBinary("busybox");
	}

	/**
	 * Tests for working root by asking a `su` shell to copy a marker file into `/system`, then
	 * checking from this process whether the file appeared. `waitFor` blocks the calling thread
	 * until the `su` shell exits. I/O and interrupt errors are swallowed, which leads to the
	 * not-found branch. When the marker is missing it finishes the activity.
	 */
	public boolean solicitarsuperuser(){
		boolean puedorootear = false;
		Process process;
		try {
			String storage = Environment.getExternalStorageDirectory().toString();
			process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			// The remount must come first so that the later `rm` and `cp` can write to `/system`.
			// Removing any old marker first means its presence afterwards reflects this run only.
			os.writeBytes("mount -o rw,remount /system\n");
			os.writeBytes("rm /system/test.root\n");
			os.writeBytes("echo \"Do I have root?\" >"+storage+"/test.root\n");
			os.writeBytes("cp "+storage+"/test.root /system/test.root\n");
			os.writeBytes("rm "+storage+"/test.root\n");
			// `exit` ends the shell, without which `waitFor` below would not return.
			os.writeBytes("exit\n");
			os.flush();
			try {
				process.waitFor();
				process.exitValue();
			} catch (InterruptedException e) {
			}
		} catch (IOException e) {
		}

		//Verificamos si existe el archivo root
		File file = new File("/system/test.root");
		// The file check runs with this app's own permissions, so it sees only what the root shell
		// actually wrote.
		if (file.exists()){
			puedorootear = false;
			try {
				process = Runtime.getRuntime().exec("su");
				DataOutputStream os = new DataOutputStream(process.getOutputStream());
				os.writeBytes("mount -o rw,remount /system\n");
				os.writeBytes("rm /system/test.root\n");
				os.writeBytes("exit\n");
				os.flush();
				// Set to true right after the cleanup commands are written; this does not wait for
				// the second shell to finish.
				puedorootear = true;
			} catch (Exception e) {
			}
		}else{
			// Setting this before `message` makes the toast use the background layout, since the
			// activity finishes right after.
			inbackground=true;
			message("Your device may be incompatible. Try download busybox");
			puedorootear = false;
			finish();
		}
		return puedorootear;
	}

	/**
	 * The shared text is `appdesc` followed by the store URL for this package.
	 */
	public void compartirapp(){
		compartir(this, appname, appdesc + "https://play.google.com/store/apps/details?id=" + apppackage, appname);
	}

	/**
	 * On KitKat and later, a translucent status bar lets `SystemBarTintManager` paint its colour
	 * behind the status bar. On older versions, the `dumytrans` view is hidden instead. The colour
	 * string must be parseable by `Color.parseColor`.
	 */
	public void pintarbarra(String colour){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		else {
			LinearLayout dumy = (LinearLayout) findViewById(R.id.dumytrans);
			dumy.setVisibility(View.GONE);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setTintColor(Color.parseColor(colour));
	}

	/**
	 * Exceptions, such as no app handling `ACTION_VIEW` for the link, are swallowed and nothing
	 * happens.
	 */
	public void puntuarapp(){
		String link = "https://play.google.com/store/apps/details?id="+apppackage;
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(link))
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (Exception e) {
	
		}
	}


	/**
	 * Outcomes depend on the stored `mostrardisclaimer` value and `forzado`. With `SI` (the
	 * default), it clears `aceptaterminos` and shows the dialog. Otherwise with `forzado` false,
	 * it sets `aceptaterminos` and returns. Otherwise (forced), it shows the dialog and leaves
	 * `aceptaterminos` unchanged. `forzado` is a boxed `Boolean`, so it must not be null or
	 * unboxing throws.
	 */
	public void mostrardisclaimer(Boolean forzado) {
		
		SharedPreferences prefe = getSharedPreferences(apppackage,Context.MODE_PRIVATE);
		String mostrardis = prefe.getString("mostrardisclaimer", "SI");
		if (mostrardis.equals("SI")){
			aceptaterminos = false;
		}else{
			if (!forzado){
				aceptaterminos = true;
				return;	
			}
		}
		
		final Dialog dialogdis = new Dialog(MainActivity.this);

		dialogdis.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogdis.setCanceledOnTouchOutside(false);
		dialogdis.setContentView(R.layout.md_disclaimer);
		// The dialog cannot be cancelled by Back or by touching outside, so the only way out is
		// one of the two buttons.
		dialogdis.setCancelable(false);
		dialogdis.setCanceledOnTouchOutside(false);

		RelativeLayout fondo = (RelativeLayout) dialogdis.findViewById(R.id.fondomundial);
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#000000"));
		// Alpha 50 of 255 gives a light black overlay behind the dialog content.
		dw.setAlpha(50);
		fondo.setBackgroundDrawable(dw);
		
		TextView botonaceptar = (TextView) dialogdis.findViewById(R.id.txt2);
		TextView botoncancelar = (TextView) dialogdis.findViewById(R.id.txt1);
		TextView titulo = (TextView) dialogdis.findViewById(R.id.txttitulo);
		TextView subtitulo = (TextView) dialogdis.findViewById(R.id.subtitulo);
		
		titulo.setTypeface(fuentetitulo);
		subtitulo.setTypeface(fuenteregular);
		
		String txtacep="", txtnoacep="", textito="", titul="";
		// With `idioma` fixed to `eng`, only the first case of the switch runs.
		String idioma = "eng";
		switch (idioma) {
			case "eng":
				titul = "Disclaimer";
				textito = "It is made available for use at your own risk with no warranty of any kind. The default of this application is not active and by activate this application, means that you have agreed with the contents of the disclaimer.";
				txtacep = "AGREE";
				txtnoacep = "DISAGREE";
				break;
			case "esp":
				titul = "Renuncia";
				textito = "Con esta aplicación puedes buscar musica mp3 libre de derechos de autor. Desafortunadamente no disponemos de servidores propios, por ello podrían mostrarse algunas canciones con derechos de autor. Si así fuera, por favor use el botón de reclamo DMCA. Procesaremos su reclamo en 3 a 5  días. Muchas Gracias.";
				txtacep = "ACEPTO";
				txtnoacep = "NO ACEPTO";
				break;
			case "fra":
				titul = "Démission";
				textito = "Avec notre application, vous pouvez rechercher GRATUIT COPYLEFT MP3 . Malheureusement, nous ne maintenons pas nos propres bases de données , et donc l'application pourrions montrer involontairement chansons non copyleft mp3 . Si vous trouvez des chansons protégées , se il vous plaît utiliser le bouton de remise en état DMCA . Nous avions besoin de trois à cinq jours pour répondre à la demande . Merci" ;
				txtacep = "ACCEPTER";
				txtnoacep = "près".toUpperCase();
				break;
		}
		botonaceptar.setTypeface(fuentetitulo);
		botoncancelar.setTypeface(fuentetitulo);
		titulo.setText(titul);
		subtitulo.setText(textito);
		botonaceptar.setText(txtacep);
		botoncancelar.setText(txtnoacep);
		botonaceptar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				SharedPreferences prefe = getSharedPreferences(apppackage,Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefe.edit();
				editor.putString("mostrardisclaimer", "NO");
				editor.commit();
				
				dialogdis.dismiss();
				// Re-entering with false after saving `NO` takes the early-return path, which sets
				// `aceptaterminos` to true so the polling loop can show the ad.
				mostrardisclaimer(false);
			}
		});
		botoncancelar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining finishes the activity, so the app cannot be used without agreeing.
				finish();
			}
		});

		dialogdis.show();

	}

	/**
	 * Converts dp to pixels with the display density, truncating the float. For example, 56 dp at
	 * density 2.0 gives 112 px, and at 1.5 gives 84 px.
	 */
	public int DpToPixel(int Dp)
	{
		Resources r = getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,Dp,r.getDisplayMetrics());
		return (int) px;
	}   

	@SuppressLint("NewApi")
	public void mostrarbarranavegacion(){
		final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Panel);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.md_menunavegacion);
		RelativeLayout fondo = (RelativeLayout) dialog.findViewById(R.id.fondo);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.TOP | Gravity.LEFT;

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		lp.width = width - DpToPixel(56);
		lp.height = height - DpToPixel(75);
		// `dimAmount` only takes effect because `FLAG_DIM_BEHIND` is added on the next line.
		lp.dimAmount=0.55f;
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setCanceledOnTouchOutside(true);

		LinearLayout navcompartir = (LinearLayout) dialog.findViewById(R.id.navcompartir);
		LinearLayout navdisclaimer = (LinearLayout) dialog.findViewById(R.id.navinfo);
		LinearLayout navpuntuar = (LinearLayout) dialog.findViewById(R.id.navpuntuar);
		LinearLayout navajustes = (LinearLayout) dialog.findViewById(R.id.navajustes);
		LinearLayout navrecomendados = (LinearLayout) dialog.findViewById(R.id.navrecomendados);

		// Every handled item dismisses the menu before running its action, so the action's own
		// dialog or activity is not stacked on top of the menu.
		navrecomendados.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		navcompartir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				compartirapp();
			}
		});
		navdisclaimer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// Passing true re-shows the disclaimer even after it was accepted;
				// `aceptaterminos` keeps its value while it is open.
				mostrardisclaimer(true);
			}
		});
		navpuntuar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				puntuarapp();
			}
		});

		TextView txt1 = (TextView) dialog.findViewById(R.id.navtxt1);
		TextView txt2 = (TextView) dialog.findViewById(R.id.navtxt2);
		TextView txt4 = (TextView) dialog.findViewById(R.id.navtxt4);
		TextView txt5 = (TextView) dialog.findViewById(R.id.navtxt5);
		TextView txt6 = (TextView) dialog.findViewById(R.id.navtxt6);
		TextView txt7 = (TextView) dialog.findViewById(R.id.navtxt7);
		TextView txt8 = (TextView) dialog.findViewById(R.id.navtxt8);
		
		txt1.setTypeface(fuentetitulo);
		txt2.setTypeface(fuentetitulo);
		txt4.setTypeface(fuentetitulo);
		txt5.setTypeface(fuentetitulo);
		txt6.setTypeface(fuentetitulo);
		txt7.setTypeface(fuentetitulo);
		txt8.setTypeface(fuentetitulo);
		
		String idioma = "eng";
		switch (idioma) {
			case "eng":
				txt4.setText("Share");
				txt5.setText("Rate");
				txt6.setText("Disclaimer");
				txt7.setText("Settings");
				txt8.setText("Recommended apps");
				break;
			case "esp":
				txt8.setText("Recomendaciones");
				break;
			case "fra":
				txt4.setText("Part");
				txt5.setText("Note");
				txt6.setText("Démission");
				txt7.setText("Paramètres");
				txt8.setText("Recommandé");
				break;
		}

		// Taps on the panel background also close the menu, in addition to the outside-touch
		// cancel.
		fondo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {

			}
		});
		dialog.show();
	}

	/**
	 * `Runtime.exec(String)` splits the command on whitespace, so the trailing newline is dropped
	 * and `busybox` runs with no arguments. Only the first line of standard output is kept. Any
	 * exception, for example the binary not being found on the path, yields an empty string.
	 */
	public String obtenerversionbusybox(){
		String linea = "";
		try {
			String line;
			Process pcs = Runtime.getRuntime().exec("busybox\n");
			BufferedReader br = new BufferedReader(new InputStreamReader(pcs.getInputStream())); 
			while ((line = br.readLine()) != null){
				if (line != null){
					linea = line;
				}
				break;
			}
			br.close();
			// The reader is closed first, then the process is waited for, so the call returns only
			// after the process exits.
			pcs.waitFor();
		} catch (Exception e) {
			linea = "";
		}
		return linea;
	}

	/**
	 * Same single-line read as `obtenerversionbusybox`, but running `su -v`. An empty result shows
	 * as `Superuser v` with nothing after it.
	 */
	public String obtenerversionsu(){
		String linea = "";
		try {
			String line;
			Process pcs = Runtime.getRuntime().exec("su -v\n");
			BufferedReader br = new BufferedReader(new InputStreamReader(pcs.getInputStream()));
			while ((line = br.readLine()) != null){
				if (line != null){
					linea = line;
				}
				break;
			}
			br.close();
			pcs.waitFor();
		} catch (Exception e) {
			linea = "";
		}
		return linea;
	}

	/**
	 * Shows a long custom toast that spans the width. The layout is chosen by `inbackground`
	 * because the activity may already be pausing or finishing. Using the application context lets
	 * the toast outlive this activity.
	 */
	public void message(String cadena) {
		LayoutInflater inflater = getLayoutInflater();
		View layout;
		if (!inbackground){
			layout = inflater.inflate(R.layout.md_toast,
					(ViewGroup) findViewById(R.id.toastroot));
		}else{
			layout = inflater.inflate(R.layout.md_toastinbackground,
					(ViewGroup) findViewById(R.id.toastroot));
		}

		TextView text = (TextView) layout.findViewById(R.id.txtmje);
		text.setTypeface(fuenteregular);
		text.setText(cadena);
		Toast toast = new Toast(getApplicationContext());		
		toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	@Override
	public void onBackPressed() {
		// Replaces the default finish-on-Back with a confirmation dialog.
		mostrarcontextualsalir();
	}

	/**
	 * Unlike the disclaimer, this dialog can be cancelled by Back or by touching outside, which
	 * simply keeps the app open.
	 */
	public void mostrarcontextualsalir(){
		final Dialog dialog1 = new Dialog(MainActivity.this);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setCanceledOnTouchOutside(false);
		dialog1.setContentView(R.layout.md_contextualsalir);
		dialog1.setCancelable(true);
		dialog1.setCanceledOnTouchOutside(true);

		RelativeLayout fondo = (RelativeLayout) dialog1.findViewById(R.id.fondomundial);
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#000000"));
		dw.setAlpha(50);
		fondo.setBackgroundDrawable(dw);
		
		TextView botonaceptar = (TextView) dialog1.findViewById(R.id.txt2);
		TextView botoncancelar = (TextView) dialog1.findViewById(R.id.txt1);
		TextView subtitulo = (TextView) dialog1.findViewById(R.id.subtitulo);
		subtitulo.setTypeface(fuenteregular);
		
		String txtacep="", txtnoacep="", textito="";
		String idioma = "eng";
		switch (idioma) {
			case "eng":
				textito = "Exit the app?";
				txtacep = "EXIT";
				txtnoacep = "CANCEL";
				break;
			case "esp":
				textito = "¿Salir de la aplicación?";
				txtacep = "SALIR";
				txtnoacep = "CANCELAR";
				break;
			case "fra":
				textito = "Quittez l' application?";
				txtacep = "QUITTEZ";
				txtnoacep = "ANNULER";
				break;
		}
		botonaceptar.setTypeface(fuentetitulo);
		botoncancelar.setTypeface(fuentetitulo);
		subtitulo.setText(textito);
		botonaceptar.setText(txtacep);
		botoncancelar.setText(txtnoacep);
		
		botonaceptar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				inbackground = true;
				// Kills the whole app process at once, so lifecycle callbacks such as `onPause`
				// and `onDestroy` do not run.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		botoncancelar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});

		dialog1.show();

	}
	
	
	
	/**
	 * `View` parameter so it can serve as an XML `onClick` handler.
	 */
	public void tooglebarranavegacion(View v) {

		mostrarbarranavegacion();
	}
	
	/**
	 * Relies on `txtbusqueda` having been assigned in `onCreate`.
	 */
	public void borrartextobusqueda(View v){
		txtbusqueda.setText("");
		txtbusqueda.requestFocus();
	}
	
	/**
	 * Static existence check over a fixed directory list, stopping at the first hit. For example,
	 * `findBinary("su")` is true when `/system/xbin/su` exists. It tests only that the file
	 * exists, not that it can be run. A `SecurityException` from `exists()` is caught, and the
	 * method then returns whatever was found so far.
	 */
	public static boolean findBinary(String binaryName) {
	    boolean found = false;
	    try {
	        if (!found) {
	            String[] places = { "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
	                    "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/" };
	            for (String where : places) {
	                if (new File(where + binaryName).exists()) {
	                    found = true;
	                    break;
	                }
	            }
	        }
	    } catch (Exception e) {
	    }
	    return found;
	}
	
	public String codigo = "";
	public int nropagina = 1;
	
	public List<String> todoslistanombre = new ArrayList <String> ();
	public List<String> todoslistatamano = new ArrayList <String> ();
	public List<String> todoslistasubido = new ArrayList <String> ();
	public List<String> todoslistamagnetlink = new ArrayList <String> ();
	public List<String> todoslistaseeders = new ArrayList <String> ();
	public List<String> todoslistaleechers = new ArrayList <String> ();
	public List<String> todoslistatipo = new ArrayList <String> ();
	public List<String> todoslistafecha = new ArrayList <String> ();
	public List<String> todoslistauploader = new ArrayList <String> ();
	public List<String> todoslistafiles = new ArrayList <String> ();
	public List<String> listanombre = new ArrayList <String> ();
	public List<String> listatamano = new ArrayList <String> ();
	public List<String> listasubido = new ArrayList <String> ();
	public List<String> listamagnetlink = new ArrayList <String> ();
	public List<String> listaseeders = new ArrayList <String> ();
	public List<String> listaleechers = new ArrayList <String> ();
	public List<String> listatipo = new ArrayList <String> ();
	public List<String> listafecha = new ArrayList <String> ();
	public List<String> listauploader = new ArrayList <String> ();
	public List<String> listafiles = new ArrayList <String> ();
	/**
	 * Lines searched and edited by `borrarparametro`; it starts empty.
	 */
	public List<String> buildlinea = new ArrayList <String> ();
	public ProgressDialog pd = null;
	public String cadenabusqueda = "";
	int pagabuscar = 4;
	int contadorpaginas = 0;
	public boolean cancelarbusqueda = false;
	public String filtrar ="all";
	
	
	/**
	 * Sends plain text through a chooser titled `titulo`. `FLAG_ACTIVITY_NEW_TASK` on the chooser
	 * intent lets `ctx` be a non-activity context.
	 */
	public static void compartir(Context ctx, String subject, String text, String titulo) {
	    Intent intent = new Intent(Intent.ACTION_SEND);
	    intent.setType("text/plain");
	    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
	    intent.putExtra(Intent.EXTRA_TEXT, text);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    ctx.startActivity(Intent.createChooser(intent,titulo ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
	
}
