package androidx.cardview;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int cardBackgroundColor = 2130968702;
        public static final int cardCornerRadius = 2130968703;
        public static final int cardElevation = 2130968704;
        public static final int cardMaxElevation = 2130968706;
        public static final int cardPreventCornerOverlap = 2130968707;
        public static final int cardUseCompatPadding = 2130968708;
        public static final int cardViewStyle = 2130968709;
        public static final int contentPadding = 2130968791;
        public static final int contentPaddingBottom = 2130968792;
        public static final int contentPaddingLeft = 2130968793;
        public static final int contentPaddingRight = 2130968794;
        public static final int contentPaddingTop = 2130968795;
    }

    public static final class color {
        private color() {
        }

        public static final int cardview_dark_background = 2131099721;
        public static final int cardview_light_background = 2131099722;
        public static final int cardview_shadow_end_color = 2131099723;
        public static final int cardview_shadow_start_color = 2131099724;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int cardview_compat_inset_shadow = 2131165273;
        public static final int cardview_default_elevation = 2131165274;
        public static final int cardview_default_radius = 2131165275;
    }

    public static final class style {
        private style() {
        }

        public static final int Base_CardView = 2131820559;
        public static final int CardView = 2131820763;
        public static final int CardView_Dark = 2131820764;
        public static final int CardView_Light = 2131820765;
    }

    public static final class styleable {
        private styleable() {
        }

        /**
         * Attributes that can be used with a CardView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CardView_android_minHeight com.utility.androidplatform:android_minHeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_android_minWidth com.utility.androidplatform:android_minWidth}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardBackgroundColor com.utility.androidplatform:cardBackgroundColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardCornerRadius com.utility.androidplatform:cardCornerRadius}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardElevation com.utility.androidplatform:cardElevation}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardMaxElevation com.utility.androidplatform:cardMaxElevation}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardPreventCornerOverlap com.utility.androidplatform:cardPreventCornerOverlap}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardUseCompatPadding com.utility.androidplatform:cardUseCompatPadding}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPadding com.utility.androidplatform:contentPadding}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingBottom com.utility.androidplatform:contentPaddingBottom}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingLeft com.utility.androidplatform:contentPaddingLeft}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingRight com.utility.androidplatform:contentPaddingRight}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingTop com.utility.androidplatform:contentPaddingTop}</code></td><td></td></tr>
         * </table>
         *
         * @see #CardView_android_minHeight
         * @see #CardView_android_minWidth
         * @see #CardView_cardBackgroundColor
         * @see #CardView_cardCornerRadius
         * @see #CardView_cardElevation
         * @see #CardView_cardMaxElevation
         * @see #CardView_cardPreventCornerOverlap
         * @see #CardView_cardUseCompatPadding
         * @see #CardView_contentPadding
         * @see #CardView_contentPaddingBottom
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         */
        public static final int[] CardView = {
                16843071, 16843072, 2130968702, 2130968703,
                2130968704, 2130968706, 2130968707, 2130968708,
                2130968791, 2130968792, 2130968793, 2130968794,
                2130968795
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minHeight
         */
        public static final int CardView_android_minHeight = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minWidth
         */
        public static final int CardView_android_minWidth = 0;
        /**
         * <p>Background color for CardView.
         *  <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         * <p>This is a private symbol.
         *
         * @attr name com.utility.androidplatform:cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         * <p>Corner radius for CardView.
         *  <p>May be a dimension (e.g. "12dp") or a dimension resource (e.g. "@dimen/dimen_name").
         * <p>This is a private symbol.
         *
         * @attr name com.utility.androidplatform:cardCornerRadius
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         * <p>Elevation for CardView.
         *  <p>May be a dimension (e.g. "12dp") or a dimension resource (e.g. "@dimen/dimen_name").
         * <p>This is a private symbol.
         *
         * @attr name com.utility.androidplatform:cardElevation
         */
        public static final int CardView_cardElevation = 4;
        /**
         * <p>MaxElevation for CardView.
         *  <p>May be a dimension (e.g. "12dp") or a dimension resource (e.g. "@dimen/dimen_name").
         * <p>This is a private symbol.
         *
         * @attr name com.utility.androidplatform:cardMaxElevation
         */
        public static final int CardView_cardMaxElevation = 5;
        /**
         * <p>Should CardView calculate bottom padding for shadow.
         *  <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         * <p>This is a private symbol.
         *
         * @attr name com.utility.androidplatform:cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /**
         * <p>Should CardView add inner padding on platforms Lollipop and after
         *  <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         * <p>This is a private symbol.
         *
         * @attr name com.utility.androidplatform:cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding = 7;
        /**
         * <p>Inner padding between the edges of the Card and children of the
         * CardView.
         *
         * @attr name com.utility.androidplatform:contentPadding
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         * @see #CardView_contentPaddingBottom
         */
        public static final int CardView_contentPadding = 8;
        /**
         * <p>Bottom inner padding between the edges of the Card and children of the
         * CardView.  Takes precedence over <code>contentPadding</code>, any value
         * here wins over the <code>contentPadding</code> value.
         *
         * @attr name com.utility.androidplatform:contentPaddingBottom
         * @see #CardView_contentPadding
         */
        public static final int CardView_contentPaddingBottom = 9;
        /**
         * <p>Left inner padding between the edges of the Card and children of the
         * CardView.  Takes precedence over <code>contentPadding</code>, any value
         * here wins over the <code>contentPadding</code> value.
         *
         * @attr name com.utility.androidplatform:contentPaddingLeft
         * @see #CardView_contentPadding
         */
        public static final int CardView_contentPaddingLeft = 10;
        /**
         * <p>Right inner padding between the edges of the Card and children of the
         * CardView.  Takes precedence over <code>contentPadding</code>, any value
         * here wins over the <code>contentPadding</code> value.
         *
         * @attr name com.utility.androidplatform:contentPaddingRight
         * @see #CardView_contentPadding
         */
        public static final int CardView_contentPaddingRight = 11;
        /**
         * <p>Top inner padding between the edges of the Card and children of the
         * CardView.  Takes precedence over <code>contentPadding</code>, any value
         * here wins over the <code>contentPadding</code> value.
         *
         * @attr name com.utility.androidplatform:contentPaddingTop
         * @see #CardView_contentPadding
         */
        public static final int CardView_contentPaddingTop = 12;
    }
}
