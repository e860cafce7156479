/*
 * Holds final references to a login screen's views: email and password inputs with their
 * TextInputLayouts, the scrolling form, a message text, a sign-up text, a progress bar, a
 * remember-me check box and the RelativeLayout root. LoginBindingImpl finds fifteen views and
 * passes them through the protected constructor, which sets each field once.
 */
package com.calbebex.sales.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calbebex.sales.utils.LetterSpacingTextView;

public abstract class LoginBinding extends ViewDataBinding {

    public final TextInputEditText emailEditText;

    public final TextInputLayout emailLayout;

    public final ScrollView loginForm;

    public final TextView messageTextView;

    public final TextView signupTextView;

    public final RelativeLayout rootLayout;

    public final TextInputEditText passwordEditText;

    public final TextInputLayout passwordLayout;

    public final ProgressBar progressBar;

    public final AppCompatCheckBox rememberMeCheckBox;

    protected LoginBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout emailLoginFormLayout, TextView forgotPasswordTextView,
            ImageView loginActivityLogoView, AppCompatButton loginButton,
            TextInputEditText emailEditText, TextInputLayout emailLayout, ScrollView loginForm,
            TextView messageTextView, RelativeLayout rootLayout,
            TextInputEditText passwordEditText, TextInputLayout passwordLayout,
            ProgressBar progressBar, AppCompatCheckBox rememberMeCheckBox, TextView signupView,
            LetterSpacingTextView splashTitleView) {
        super(bindingComponent, root, localFieldCount);
        // Each field takes the argument of its own name except signupTextView, which is filled
        // from signupView. For both email and password, the edit text parameter comes before its
        // layout.
        this.emailEditText = emailEditText;
        this.emailLayout = emailLayout;
        this.loginForm = loginForm;
        this.messageTextView = messageTextView;
        this.rootLayout = rootLayout;
        this.passwordEditText = passwordEditText;
        this.passwordLayout = passwordLayout;
        this.progressBar = progressBar;
        this.rememberMeCheckBox = rememberMeCheckBox;
        this.signupTextView = signupView;
    }

}
