/*
 * Finds the nine views of activity_detail in a fixed order and returns them as one set of final
 * fields. inflate creates the tree and hands it to bind. bind stops at the first ID it cannot find
 * and throws a NullPointerException naming that ID, so a renamed or removed view fails on the
 * first inflate. Nothing is cached: every bind call looks the views up again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding.InnerBinding;
import com.dortanor.copywriting.R;

/**
 * Typed handles to the views of R.layout.activity_detail, the material detail page. shareContent
 * is the card drawn into the shared picture: cover, title and text. upVote and favorite show their
 * selected state. Every field is non-null once bind returns.
 */
public final class ActivityDetailBinding implements ViewBinding {
   /**
    * Wrapped in InnerBinding, so the title bar's own child views are reached through it.
    */
   public final InnerBinding titleBar;

   public final LinearLayout shareContent;

   public final ImageView cover;

   public final TextView articleTitle;

   public final TextView articleDescription;

   public final TextView upVote;

   public final TextView favorite;

   public final TextView copy;

   public final TextView headShare;

   /**
    * Private; callers reach it through getRoot, which returns it typed as a LinearLayout.
    */
   private final LinearLayout root;

   private ActivityDetailBinding(@NonNull LinearLayout root, @NonNull InnerBinding titleBar,
       @NonNull LinearLayout shareContent, @NonNull ImageView cover,
       @NonNull TextView articleTitle, @NonNull TextView articleDescription,
       @NonNull TextView upVote, @NonNull TextView favorite, @NonNull TextView copy,
       @NonNull TextView headShare) {
     this.root = root;
     this.titleBar = titleBar;
     this.shareContent = shareContent;
     this.cover = cover;
     this.articleTitle = articleTitle;
     this.articleDescription = articleDescription;
     this.upVote = upVote;
     this.favorite = favorite;
     this.copy = copy;
     this.headShare = headShare;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent the root gets no container layout params; the caller attaches it, e.g.
     // through setContentView.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // parent supplies only the layout params; the view is attached below when asked, which then
     // requires a non-null parent.
     View root = inflater.inflate(R.layout.activity_detail, parent, false);
     if (attachToParent) {
       // Adding the view here, after inflating with attachToParent false, keeps the inflated root
       // as the returned view; inflating with true would have returned parent instead.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityDetailBinding bind(@NonNull View rootView) {
     int id;
     // id always holds the ID last looked up, so after a break it names the first missing view.
     missingId: {
       id = R.id.title_bar;
       // Searches the views below rootView and returns null, rather than throwing, when the ID is
       // absent.
       View _titleBar = ViewBindings.findChildViewById(rootView, id);
       if (_titleBar == null) {
         break missingId;
       }
       InnerBinding titleBar = InnerBinding.bind(_titleBar);

       // The lookups run in a fixed order; if share_content and cover were both missing, the
       // message would name share_content because it is checked first.
       id = R.id.share_content;
       // findChildViewById is generic, so its result is cast to LinearLayout here; a view of
       // another type under this ID throws ClassCastException rather than reaching the null check.
       LinearLayout shareContent = ViewBindings.findChildViewById(rootView, id);
       if (shareContent == null) {
         break missingId;
       }

       id = R.id.cover;
       // The same generic cast applies, so the view under this ID must be an ImageView.
       ImageView cover = ViewBindings.findChildViewById(rootView, id);
       if (cover == null) {
         break missingId;
       }

       id = R.id.article_title;
       // From here on every lookup must yield a TextView, or the assignment throws
       // ClassCastException.
       TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
       if (articleTitle == null) {
         break missingId;
       }

       id = R.id.article_description;
       TextView articleDescription = ViewBindings.findChildViewById(rootView, id);
       if (articleDescription == null) {
         break missingId;
       }

       id = R.id.up_vote;
       // upVote and favorite are plain TextViews here; their selected state is whatever the
       // activity sets on them.
       TextView upVote = ViewBindings.findChildViewById(rootView, id);
       if (upVote == null) {
         break missingId;
       }

       id = R.id.favorite;
       TextView favorite = ViewBindings.findChildViewById(rootView, id);
       if (favorite == null) {
         break missingId;
       }

       id = R.id.copy;
       TextView copy = ViewBindings.findChildViewById(rootView, id);
       if (copy == null) {
         break missingId;
       }

       id = R.id.head_share;
       // This is the last lookup, so once it passes every field of the binding is non-null.
       TextView headShare = ViewBindings.findChildViewById(rootView, id);
       if (headShare == null) {
         break missingId;
       }

       // The root must be a LinearLayout, or this cast throws ClassCastException.
       return new ActivityDetailBinding((LinearLayout) rootView, titleBar, shareContent, cover,
           articleTitle, articleDescription, upVote, favorite, copy, headShare);
     }
     // Reached only through a break, with id still holding the ID that was not found, e.g. up_vote
     // if only that view was removed.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
