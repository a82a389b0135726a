/*
 * Signs the user in with Google, links the account to Firebase Auth and makes sure a user record,
 * stored tokens and channel data exist in the Firebase database before opening MainActivity. A
 * sign-in result, from the button or the silent attempt in onStart, goes to handleSignInResult,
 * which shows the progress dialog, keeps googleAccount and exchanges its ID token with Firebase.
 * On success, checkUserDatabase writes the Google profile and then saves the session at once when
 * a token is already stored, or first runs requestAccessToken and then fetchChannels.
 * googleAccount, firebaseUser, sessionManager and progressDialog are shared across these
 * asynchronous callbacks, and firebaseUser is only assigned by the auth state listener registered
 * in onStart.
 */
package co.renlezo.youtubesubscribers.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.channels.ChannelItems;
import co.renlezo.youtubesubscribers.models.channels.ChannelsListResponse;
import co.renlezo.youtubesubscribers.models.databases.UserModel;
import co.renlezo.youtubesubscribers.models.firebase.FireDataGoogleInfo;
import co.renlezo.youtubesubscribers.models.firebase.FireDataToken;
import co.renlezo.youtubesubscribers.models.firebase.FireDataUser;
import co.renlezo.youtubesubscribers.models.token.TokenResponse;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppUtils;
import unnamed.SearchService;
import unnamed.SessionManager;

public class LoginActivity extends AppCompatActivity implements
        View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {

    public Context appContext;
    public TextView signInButton, skipLoginButton;

    public boolean isSigningIn;

    public SessionManager sessionManager;

    /**
     * Request code that lets onActivityResult tell the Google sign-in result apart from other
     * results.
     */
    private static final int RC_SIGN_IN = 9003;

    public GoogleSignInOptions signInOptions;
    public GoogleApiClient googleApiClient;

    public GoogleSignInAccount googleAccount;

    public FirebaseAuth.AuthStateListener authStateListener;
    public FirebaseAuth firebaseAuth;

    /**
     * Set only by authStateListener. The database and token writes read its uid, so they depend on
     * the listener having reported the signed-in user.
     */
    public FirebaseUser firebaseUser;

    public ProgressDialog progressDialog;

    /**
     * Must run before setupUi, which attaches click listeners to these views, and before onStart
     * uses firebaseAuth.
     */
    public final void bindViews(){
        appContext = getApplicationContext();
        signInButton = findViewById(R.id.tv_login_google);
        skipLoginButton = findViewById(R.id.tv_btn_skip_login);
        firebaseAuth = FirebaseAuth.getInstance();
    }

    public final void setupUi(){
        // The dialog is built only once. It is non-cancelable and indeterminate, so it blocks the
        // screen until one of the async steps dismisses it.
        if(progressDialog == null){
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage(getString(R.string.wait_login));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
        }
        sessionManager = new SessionManager(getApplicationContext());
        signInButton.setOnClickListener(this);
        skipLoginButton.setOnClickListener(this);
        addAuthListener();
        buildGoogleClient();
    }

    public final void addAuthListener(){
        // The lambda parameter shadows the field of the same name. Every auth state change copies
        // the current user into firebaseUser, which becomes null after sign-out.
        authStateListener = firebaseAuth -> firebaseUser = firebaseAuth.getCurrentUser();
    }

    /**
     * requestIdToken supplies the token that firebaseAuthWithGoogle turns into a Firebase
     * credential. requestServerAuthCode supplies the one-time code that requestAccessToken
     * exchanges for access and refresh tokens. enableAutoManage ties the client to this activity's
     * lifecycle and reports unresolved connection failures to onConnectionFailed.
     */
    public final void buildGoogleClient(){
        // Sign-in options with the YouTube scope and the client id
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(getString(R.string.scope_youtube)))
                .requestIdToken(getString(R.string.client_id))
                .requestServerAuthCode(getString(R.string.client_id))
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by signInOptions.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this,this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();
    }

    public void startGoogleSignIn(){
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult){
        // Reached through enableAutoManage when the Google client cannot connect; only a toast is
        // shown.
        Toast.makeText(this,"failed to connect",Toast.LENGTH_SHORT).show();
    }

    public final void signOut(){
        Auth.GoogleSignInApi.signOut(googleApiClient)
                .setResultCallback(status -> {
                    if(status.isSuccess()){
                        progressDialog.dismiss();
                        onSignedOut();
                    }
                });
        // These two steps run at once, without waiting for the Google sign-out callback, which is
        // the only place the progress dialog is dismissed.
        sessionManager.clearSession();
        FirebaseAuth.getInstance().signOut();
    }

    public final void onSignedOut(){
    }

    public final void onSessionCleared(){
    }

    public final void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // Only the ID token is used; the access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success

                            //check user database here
                            checkUserDatabase();

                        } else {
                            // If sign in fails, display a message to the user.
                            task.getException();
                            Toast.makeText(getApplicationContext(), "Sign in failed.",
                                    Toast.LENGTH_LONG).show();
                            // A failed Firebase sign-in also signs out of Google, clears the saved
                            // session and signs out of Firebase.
                            signOut();
                        }
                    }
            });
    }

    public final void checkUserDatabase(){

        FireDataUser u = new FireDataUser();
        // User records are keyed by the Firebase uid.
        DatabaseReference ref = u.ref.child(firebaseUser.getUid());
        // Reads the record once instead of keeping a listener on it.
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                /**
                 * get google info
                 */
                if(dataSnapshot.child("google_info").exists()) {
                    /*
                        if data is exists
                    */

                    Object[] values = dataSnapshot.getValue(UserModel.class)
                            .getGoogle_info().keySet().toArray();
                    // Takes the first key of the stored google_info map and passes it to
                    // writeGoogleInfoUpdate along with the current Google profile; the else branch
                    // writes the profile without a key.
                    String key = values[0].toString();
                    FireDataGoogleInfo i = new FireDataGoogleInfo();
                    i.writeGoogleInfoUpdate(
                            firebaseUser.getUid(),
                            key,
                            googleAccount.getId(),
                            googleAccount.getDisplayName(),
                            googleAccount.getGivenName(),
                            googleAccount.getFamilyName(),
                            googleAccount.getPhotoUrl() + "",
                            googleAccount.getEmail()
                    );
                } else {
                    FireDataGoogleInfo i = new FireDataGoogleInfo();
                    i.writeGoogleInfoBasic(
                            firebaseUser.getUid(),
                            googleAccount.getId(),
                            googleAccount.getDisplayName(),
                            googleAccount.getGivenName(),
                            googleAccount.getFamilyName(),
                            googleAccount.getPhotoUrl() + "",
                            googleAccount.getEmail()
                    );
                }
                // From here the path splits on whether a token node exists. With one, the session
                // is saved directly; without one, the server auth code starts requestAccessToken,
                // which goes on to fetchChannels.
                onSessionCleared();

                /**
                 * get token
                 */
                if(dataSnapshot.child("token").exists()) {
                    // When a session is already saved this branch does nothing more. Otherwise it
                    // dismisses the dialog, saves the Google profile as the session and moves to
                    // MainActivity.
                    if(!sessionManager.isLoggedIn()){
                        progressDialog.dismiss();
                        sessionManager.saveSession(
                                googleAccount.getDisplayName(),
                                googleAccount.getEmail(),
                                googleAccount.getPhotoUrl() + "",
                                googleAccount.getId()
                        );
                        startActivity(new Intent(LoginActivity.this,MainActivity.class));
                        finish();
                    }
                } else {
                    //meminta akses token baru
                    requestAccessToken(googleAccount.getServerAuthCode());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read only dismisses the dialog, and the user stays on this screen.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * A failed result changes nothing here; the callers decide when to dismiss the dialog.
     */
    public final void handleSignInResult(GoogleSignInResult result){
        if(result.isSuccess()){
            // Signed in successfully
            progressDialog.show();
            // googleAccount is kept here and read later by checkUserDatabase and fetchChannels.
            googleAccount = result.getSignInAccount();

            //Google ID Token to Firebase
            firebaseAuthWithGoogle(googleAccount);

        }
    }

    /**
     * oauthToken is the full authorization value built by requestAccessToken: for example, token
     * type Bearer and access token abc give Bearer abc.
     */
    public final void fetchChannels(final String oauthToken){

        if(getString(R.string.yt_api_key).isEmpty()){
            return;
        }

        SearchService service = ApiClient.getYoutubeClient().create(SearchService.class);

        // Besides the token, the request carries this app's package name, its version from
        // AppUtils, and the part, filter and key string resources.
        ApiCall<ChannelsListResponse> call = service.getChannels(
                getPackageName(),
                AppUtils.getAppVersion(getPackageManager(),getPackageName()),
                oauthToken,
                getString(R.string.channel_part),
                getString(R.string.channel_filter),
                getString(R.string.yt_api_key)
        );
        call.enqueue(new ApiCallback<ChannelsListResponse>() {
            @Override
            public void onResponse(ApiCall<ChannelsListResponse> call, ApiResponse<ChannelsListResponse> response) {
                // A non-success HTTP status dismisses the dialog and shows the response's status
                // message.
                if(!response.isSuccessful()){
                    progressDialog.dismiss();
                    Toast.makeText(
                            getApplicationContext(),
                            "Connection Error, " + response.message(),
                            Toast.LENGTH_LONG
                    ).show();
                    return;
                }
                ChannelsListResponse data = response.body();
                // A null or empty channel list stops the flow here with a toast and no database
                // write.
                if(data.getChannelItems() == null || data.getChannelItems().isEmpty()){
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(),"No YouTube channel found",Toast.LENGTH_LONG).show();
                    return;
                }

                //write channel data to database
                FireDataUser u = new FireDataUser();
                // Only the first channel is written, with its id, title and default thumbnail URL;
                // the two middle fields come from AppUtils.getDefaultValue.
                u.writeUser(
                        firebaseUser.getUid(),
                        ((ChannelItems) data.getChannelItems().get(0)).getId(),
                        AppUtils.getDefaultValue(),
                        AppUtils.getDefaultValue(),
                        ((ChannelItems) data.getChannelItems().get(0)).getChannelSnippet().getTitle(),
                        ((ChannelItems) data.getChannelItems().get(0)).getChannelSnippet().getChannelThumbnails().getDefaults().getUrl()
                );

                // Same session save and hand-off to MainActivity as the stored-token branch of
                // checkUserDatabase.
                if(!sessionManager.isLoggedIn()){
                    progressDialog.dismiss();
                    sessionManager.saveSession(
                            googleAccount.getDisplayName(),
                            googleAccount.getEmail(),
                            googleAccount.getPhotoUrl() + "",
                            googleAccount.getId()
                    );
                    startActivity(new Intent(LoginActivity.this,MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailure(ApiCall<ChannelsListResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),""+t,Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void requestAccessToken(String code){

        if(getString(R.string.yt_api_key).isEmpty()){
            return;
        }

        // The token client, not the YouTube client, performs the code exchange, using the client
        // id and secret resources.
        SearchService service = ApiClient.getTokenClient().create(SearchService.class);

        ApiCall<TokenResponse> call = service.exchangeCode(
                getString(R.string.grant_type),
                getString(R.string.grant_code),
                getString(R.string.client_id),
                getString(R.string.client_secret),
                "",
                code
        );
        call.enqueue(new ApiCallback<TokenResponse>() {
            @Override
            public void onResponse(ApiCall<TokenResponse> call, ApiResponse<TokenResponse> response) {
                if(!response.isSuccessful()){
                    progressDialog.dismiss();
                    Toast.makeText(
                            getApplicationContext(),
                            "Connection Error, " + response.message(),
                            Toast.LENGTH_LONG
                    ).show();
                    return;
                }
                TokenResponse data = response.body();

                //write token data to database
                FireDataToken t = new FireDataToken();
                // Both tokens are stored under the Firebase uid before channels are fetched, so a
                // later sign-in finds the token node and takes the direct branch in
                // checkUserDatabase.
                t.writeTokenBasic(
                        firebaseUser.getUid(),
                        data.getRefreshToken(),
                        data.getAccessToken(),
                        AppUtils.getExpiry(3000),
                        data.getTokenType()
                );
                fetchChannels(data.getTokenType() + " " + data.getAccessToken());
            }

            @Override
            public void onFailure(ApiCall<TokenResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),""+t,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the ones after starting MainActivity, plays the slide-up and
        // slide-down transition.
        overridePendingTransition(R.anim.anim_slide_up,R.anim.anim_slide_down);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN && resultCode == RESULT_OK) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            // Reached for a cancelled sign-in and for any other request code, showing the retry
            // toast.
            Toast.makeText(appContext,"Sign in failed, please try again...",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_slide_up,R.anim.anim_slide_down);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_login_google:
                startGoogleSignIn();
                break;
            case R.id.tv_btn_skip_login:
                // Skipping opens MainActivity with no session saved and closes this screen.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        overridePendingTransition(R.anim.anim_slide_up_enter,R.anim.anim_slide_down_exit);
        // bindViews must come first, because setupUi uses the buttons and firebaseAuth that it
        // fills in. setupUi also builds googleApiClient, which onStart needs.
        bindViews();
        setupUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so firebaseUser is only kept current while the
        // activity is started.
        firebaseAuth.addAuthStateListener(authStateListener);
        // silentSignIn either has a cached result ready at once or delivers one later through a
        // callback; both paths show the dialog first.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
        if(opr.isDone()) {
            progressDialog.show();
            // Silent sign-in result is already available
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
            // A successful result leaves the dialog open for the Firebase and database steps to
            // dismiss; a failure closes it here.
            if(!result.isSuccess()){
                progressDialog.dismiss();
            }
        } else {
            progressDialog.show();
            // Wait for the silent sign-in result
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {

                    // The late result is handled only when neither a saved session nor a Firebase
                    // user exists. The dialog is dismissed as the callback ends either way.
                    if(!sessionManager.isLoggedIn() && firebaseUser == null){
                        handleSignInResult(googleSignInResult);
                    }

                    progressDialog.dismiss();
                    isSigningIn = false;
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(authStateListener != null){
            firebaseAuth.removeAuthStateListener(authStateListener);
        }
    }
}
