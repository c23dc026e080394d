/*
 * Wraps the activity_survey layout in one object with typed references to its 29 views: six
 * LinearLayouts, a BubbleSeekBar, thirteen Buttons, an EditText, three ImageViews, a
 * ProgressWheel, a StepperIndicator and three TextViews. inflate builds the layout detached, adds
 * it to a parent if asked, and passes the root to bind. bind resolves each id under that root in
 * turn and calls the private constructor only after all of them are found. Every public field of a
 * returned instance therefore refers to a view inside getRoot.
 */
package com.evlenor.hellosuzuki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.badoualy.stepperindicator.StepperIndicator;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.evlenor.hellosuzuki.R;
import com.xw.repo.BubbleSeekBar;

public final class ActivitySurveyBinding implements ViewBinding {
  /**
   * Returned by getRoot as the ConstraintLayout itself, so callers can use ConstraintLayout
   * methods without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout answerView;

  /**
   * A seek bar widget from the com.xw.repo library.
   */
  @NonNull
  public final BubbleSeekBar bsbSurvey;

  /**
   * The buttons are declared in alphabetical order of their ids, not numeric order, so btEight
   * comes before btOne here, in the constructor and in bind.
   */
  @NonNull
  public final Button btEight;

  @NonNull
  public final Button btFive;

  @NonNull
  public final Button btFour;

  @NonNull
  public final Button btNext;

  @NonNull
  public final Button btNine;

  @NonNull
  public final Button btNo;

  @NonNull
  public final Button btOne;

  @NonNull
  public final Button btSeven;

  @NonNull
  public final Button btSix;

  @NonNull
  public final Button btTen;

  @NonNull
  public final Button btThree;

  @NonNull
  public final Button btTwo;

  @NonNull
  public final Button btYes;

  @NonNull
  public final LinearLayout buttonView;

  @NonNull
  public final LinearLayout emojiView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView ivEmoji1;

  @NonNull
  public final ImageView ivEmoji2;

  @NonNull
  public final ImageView ivEmoji3;

  /**
   * Bound to the id progress_wheel, which other layouts here also use; bind searches only under
   * this layout's root, so each binding gets its own wheel.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final LinearLayout questionView;

  /**
   * A StepperIndicator from the com.badoualy library, a widget that draws a row of steps.
   */
  @NonNull
  public final StepperIndicator surveyProgress;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionNo;

  @NonNull
  public final LinearLayout typeViewA;

  @NonNull
  public final LinearLayout typeViewB;

  /**
   * Parameter order matches the field order and the alphabetical lookup order in bind. With
   * thirteen Button arguments side by side, a swapped pair would still compile, so any change must
   * keep these three lists aligned.
   */
  private ActivitySurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout answerView, @NonNull BubbleSeekBar bsbSurvey,
      @NonNull Button btEight, @NonNull Button btFive, @NonNull Button btFour,
      @NonNull Button btNext, @NonNull Button btNine, @NonNull Button btNo,
      @NonNull Button btOne, @NonNull Button btSeven, @NonNull Button btSix,
      @NonNull Button btTen, @NonNull Button btThree, @NonNull Button btTwo,
      @NonNull Button btYes, @NonNull LinearLayout buttonView, @NonNull LinearLayout emojiView,
      @NonNull EditText etComment, @NonNull ImageView ivEmoji1, @NonNull ImageView ivEmoji2,
      @NonNull ImageView ivEmoji3, @NonNull ProgressWheel progressWheel,
      @NonNull LinearLayout questionView, @NonNull StepperIndicator surveyProgress,
      @NonNull TextView tvGroup, @NonNull TextView tvQuestion, @NonNull TextView tvQuestionNo,
      @NonNull LinearLayout typeViewA, @NonNull LinearLayout typeViewB) {
    this.rootView = rootView;
    this.answerView = answerView;
    this.bsbSurvey = bsbSurvey;
    this.btEight = btEight;
    this.btFive = btFive;
    this.btFour = btFour;
    this.btNext = btNext;
    this.btNine = btNine;
    this.btNo = btNo;
    this.btOne = btOne;
    this.btSeven = btSeven;
    this.btSix = btSix;
    this.btTen = btTen;
    this.btThree = btThree;
    this.btTwo = btTwo;
    this.btYes = btYes;
    this.buttonView = buttonView;
    this.emojiView = emojiView;
    this.etComment = etComment;
    this.ivEmoji1 = ivEmoji1;
    this.ivEmoji2 = ivEmoji2;
    this.ivEmoji3 = ivEmoji3;
    this.progressWheel = progressWheel;
    this.questionView = questionView;
    this.surveyProgress = surveyProgress;
    this.tvGroup = tvGroup;
    this.tvQuestion = tvQuestion;
    this.tvQuestionNo = tvQuestionNo;
    this.typeViewA = typeViewA;
    this.typeViewB = typeViewB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed at false so the return value is the layout's own root;
    // the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_survey, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view raises its exception with the root already
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySurveyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Twenty-nine lookups follow, each setting id, searching under rootView and leaving the block
    // if nothing was found. The first absent id in alphabetical order is the one reported: if btNo
    // and btYes are both missing, btNo is named.
    missingId: {
      id = R.id.answerView;
      // findChildViewById searches the descendants of rootView, not rootView itself, so an id
      // placed on the root element would not be found.
      LinearLayout answerView = ViewBindings.findChildViewById(rootView, id);
      if (answerView == null) {
        break missingId;
      }

      id = R.id.bsbSurvey;
      BubbleSeekBar bsbSurvey = ViewBindings.findChildViewById(rootView, id);
      if (bsbSurvey == null) {
        break missingId;
      }

      id = R.id.btEight;
      Button btEight = ViewBindings.findChildViewById(rootView, id);
      if (btEight == null) {
        break missingId;
      }

      id = R.id.btFive;
      Button btFive = ViewBindings.findChildViewById(rootView, id);
      if (btFive == null) {
        break missingId;
      }

      id = R.id.btFour;
      Button btFour = ViewBindings.findChildViewById(rootView, id);
      if (btFour == null) {
        break missingId;
      }

      id = R.id.btNext;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.btNine;
      Button btNine = ViewBindings.findChildViewById(rootView, id);
      if (btNine == null) {
        break missingId;
      }

      id = R.id.btNo;
      Button btNo = ViewBindings.findChildViewById(rootView, id);
      if (btNo == null) {
        break missingId;
      }

      id = R.id.btOne;
      Button btOne = ViewBindings.findChildViewById(rootView, id);
      if (btOne == null) {
        break missingId;
      }

      id = R.id.btSeven;
      Button btSeven = ViewBindings.findChildViewById(rootView, id);
      if (btSeven == null) {
        break missingId;
      }

      id = R.id.btSix;
      Button btSix = ViewBindings.findChildViewById(rootView, id);
      if (btSix == null) {
        break missingId;
      }

      id = R.id.btTen;
      Button btTen = ViewBindings.findChildViewById(rootView, id);
      if (btTen == null) {
        break missingId;
      }

      id = R.id.btThree;
      Button btThree = ViewBindings.findChildViewById(rootView, id);
      if (btThree == null) {
        break missingId;
      }

      id = R.id.btTwo;
      Button btTwo = ViewBindings.findChildViewById(rootView, id);
      if (btTwo == null) {
        break missingId;
      }

      id = R.id.btYes;
      Button btYes = ViewBindings.findChildViewById(rootView, id);
      if (btYes == null) {
        break missingId;
      }

      id = R.id.buttonView;
      LinearLayout buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.emojiView;
      LinearLayout emojiView = ViewBindings.findChildViewById(rootView, id);
      if (emojiView == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.ivEmoji1;
      ImageView ivEmoji1 = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji1 == null) {
        break missingId;
      }

      id = R.id.ivEmoji2;
      ImageView ivEmoji2 = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji2 == null) {
        break missingId;
      }

      id = R.id.ivEmoji3;
      ImageView ivEmoji3 = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji3 == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.questionView;
      LinearLayout questionView = ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }

      id = R.id.surveyProgress;
      StepperIndicator surveyProgress = ViewBindings.findChildViewById(rootView, id);
      if (surveyProgress == null) {
        break missingId;
      }

      id = R.id.tvGroup;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvQuestionNo;
      TextView tvQuestionNo = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionNo == null) {
        break missingId;
      }

      id = R.id.typeViewA;
      LinearLayout typeViewA = ViewBindings.findChildViewById(rootView, id);
      if (typeViewA == null) {
        break missingId;
      }

      id = R.id.typeViewB;
      LinearLayout typeViewB = ViewBindings.findChildViewById(rootView, id);
      if (typeViewB == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast needs the layout's root element to be a
      // ConstraintLayout and fails with ClassCastException otherwise.
      return new ActivitySurveyBinding((ConstraintLayout) rootView, answerView, bsbSurvey, btEight,
          btFive, btFour, btNext, btNine, btNo, btOne, btSeven, btSix, btTen, btThree, btTwo, btYes,
          buttonView, emojiView, etComment, ivEmoji1, ivEmoji2, ivEmoji3, progressWheel,
          questionView, surveyProgress, tvGroup, tvQuestion, tvQuestionNo, typeViewA, typeViewB);
    }
    // id holds the last value assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Carries the full resource name, so a layout that drops or renames any of the 29 ids fails at
    // bind time instead of at a field's first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
