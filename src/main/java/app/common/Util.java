/*
 * Gathers static helpers that share no state and act only on their arguments. Two body estimators
 * each fill a list with estimates clamped at zero, using zero where an ActionText.isPositive check
 * on a needed measure fails, then put the ActionText.geometricMean of the positive ones at index
 * 0; buildMeasureList puts the rounded geometricMean of all its unclamped estimates first and
 * scales every entry by 1000. Result helpers move a failure between kotlin Result.Failure,
 * CompletedExceptionally and a thrown exception, which rethrow throws unchanged. The rest are two
 * index formulas that undo each other, precondition checks that format a message only on failure,
 * list factories, a calorie splitter, token lifetime reading, a Binder identity retry and a binary
 * search over a sublist.
 */
package app.common;

import android.os.Binder;
import android.util.Base64;

import app.action.ActionText;
import app.action.UnitsKt;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    // Returns the girth based estimates (each clamped at zero), preceded by the mean of the positive ones.
    public static final List<Double> computeScoreListMale(
            BigDecimal weight, BigDecimal height, int type, int gender,
            BigDecimal neck, BigDecimal waist, BigDecimal hip,
            BigDecimal wrist, BigDecimal forearm, BigDecimal thigh,
            BigDecimal calf) {
        // Filled in a fixed order (density, girth sum, then the estimate built on
        // gramsToPounds(height)), so the returned list is [combined, density, girth, fat
        // percentage].
        ArrayList<Double> scores = new ArrayList<>();
        double density;
        // gender 1 takes the girth as waist minus neck; any other value uses waist plus hip minus
        // neck with its own coefficients.
        if (gender == 1) {
            BigDecimal girth = waist.subtract(neck);
            // A girth whose toGramsRounded value is 0 gives log10(0) = negative infinity, so the
            // density becomes infinite or NaN and the first estimate ends as 0 after the clamp
            // below.
            double base = 1.0324 - Math.log10(UnitsKt.toGramsRounded(girth) / 10.0) * 0.19077;
            density = Math.log10(UnitsKt.toGramsRounded(weight) / 10.0) * 0.15456 + base;
        } else {
            BigDecimal girths = waist.add(hip);
            BigDecimal girth = girths.subtract(neck);
            double base = 1.29579 - Math.log10(UnitsKt.toGramsRounded(girth) / 10.0) * 0.35004;
            density = Math.log10(UnitsKt.toGramsRounded(weight) / 10.0) * 0.221 + base;
        }
        // a density of zero is replaced by one to avoid dividing by zero
        double densityFat = 495 / (density == 0.0 ? 1.0 : density) - 450;
        // Example: density 1.05 gives 495 / 1.05 − 450 ≈ 21.4. Negative and NaN results both fail
        // the > 0 test and are stored as 0.
        scores.add(Double.valueOf(densityFat > 0.0 ? densityFat : 0.0));

        // Only the non-1 gender branch reads this; it drops to 0.8 when type is under 30.
        double thighFactor = 1.0;
        double girthFat;
        if (gender == 1) {
            double forearmFactor = type < 30 ? 3.0 : 2.7;
            // When ActionText.isPositive rejects wrist or forearm, the estimate is 0 instead of
            // being computed from that measure.
            if (!ActionText.isPositive(wrist) || !ActionText.isPositive(forearm)) {
                girthFat = 0.0;
            } else {
                // Sum is waist + hip / 2 − forearm × forearmFactor − wrist, each through
                // UnitsKt.inchesFromMeters; e.g. waist 34, hip 38, forearm 11, wrist 7 with factor
                // 3.0 give 34 + 19 − 33 − 7 = 13.
                double waistInches = UnitsKt.inchesFromMeters(waist, 10);
                double girthSum = UnitsKt.inchesFromMeters(hip, 10) * 0.5 + waistInches;
                double withoutForearm = girthSum - UnitsKt.inchesFromMeters(forearm, 10) * forearmFactor;
                girthFat = withoutForearm - UnitsKt.inchesFromMeters(wrist, 10);
            }
        } else {
            if (type < 30) {
                thighFactor = 0.8;
            }
            // All three of wrist, thigh and calf must pass isPositive, otherwise the estimate is
            // 0.
            if (!ActionText.isPositive(wrist) || !ActionText.isPositive(thigh) || !ActionText.isPositive(calf)) {
                girthFat = 0.0;
            } else {
                // Sum is hip + thigh × thighFactor − 2 × calf − wrist; e.g. hip 40, thigh 22, calf
                // 14, wrist 6 with factor 0.8 give 40 + 17.6 − 28 − 6 = 23.6.
                double hipInches = UnitsKt.inchesFromMeters(hip, 10);
                double girthSum = UnitsKt.inchesFromMeters(thigh, 10) * thighFactor + hipInches;
                double withoutCalf = girthSum - UnitsKt.inchesFromMeters(calf, 10) * 2;
                girthFat = withoutCalf - UnitsKt.inchesFromMeters(wrist, 10);
            }
        }
        scores.add(Double.valueOf(girthFat > 0.0 ? girthFat : 0.0));

        double fatMass;
        if (gender == 1) {
            // gender 1 needs only a positive wrist; other genders also need a positive forearm.
            if (ActionText.isPositive(wrist)) {
                // fatMass = total − (0.9978·weight + 0.8995·total + 38.14 − 0.6135·type −
                // 0.005889·type² − 3.807·(waist − wrist)), with total the gramsToPounds value of
                // height and the other measures through inchesFromMeters.
                double total = UnitsKt.gramsToPounds(height, 10);
                double base = UnitsKt.gramsToPounds(height, 10) * 0.8995 + 38.14;
                double age = type;
                double estimate = UnitsKt.inchesFromMeters(weight, 10) * 0.9978 + (base - 0.6135 * age - 0.005889 * age * age);
                double waistInches = UnitsKt.inchesFromMeters(waist, 10);
                fatMass = total - (estimate - (waistInches - UnitsKt.inchesFromMeters(wrist, 10)) * 3.807);
            } else {
                fatMass = 0.0;
            }
        } else if (ActionText.isPositive(wrist) && ActionText.isPositive(forearm)) {
            // Other genders build fatMass directly as 0.268·total − 0.318·wrist + 0.157·waist +
            // 0.245·hip − 0.434·forearm − 8.987.
            double scaled = UnitsKt.gramsToPounds(height, 10) * 0.268;
            double withWrist = scaled - UnitsKt.inchesFromMeters(wrist, 10) * 0.318;
            double withWaist = UnitsKt.inchesFromMeters(waist, 10) * 0.157 + withWrist;
            double withHip = UnitsKt.inchesFromMeters(hip, 10) * 0.245 + withWaist;
            fatMass = withHip - UnitsKt.inchesFromMeters(forearm, 10) * 0.434 - 8.987;
        } else {
            fatMass = 0.0;
        }
        // A fatMass of 0 always stores 0: the quotient is 0, −0.0 or, over a zero divisor, NaN,
        // and none passes the > 0 test.
        double fatPercent = 100 * fatMass / UnitsKt.gramsToPounds(height, 10);
        scores.add(Double.valueOf(fatPercent > 0.0 ? fatPercent : 0.0));

        // Only estimates above 0 feed the combined value; zeros from skipped or clamped estimates
        // are left out.
        ArrayList<Double> positives = new ArrayList<>();
        for (Double value : scores) {
            if (value.doubleValue() > 0.0) {
                positives.add(value);
            }
        }
        // Inserted after the loop so the combined value is computed from the three estimates alone
        // and sits ahead of them.
        scores.add(0, Double.valueOf(ActionText.geometricMean(positives)));
        return CollectionsKt.toList(scores);
    }

    // Returns the skinfold based estimates (each clamped at zero), preceded by the mean of the positive ones.
    public static final List<Double> computeScoreListFemale(
            int type, int gender, BigDecimal weight, BigDecimal height,
            BigDecimal suprailiac, BigDecimal thigh, BigDecimal biceps,
            BigDecimal chest, BigDecimal midaxillary, BigDecimal subscapular,
            BigDecimal calf) {
        ArrayList<Double> scores = new ArrayList<>();
        // sum adds the toGramsRounded values of weight, thigh, suprailiac and height, and later
        // seeds the seven- and six-site sums.
        int sum = UnitsKt.toGramsRounded(weight);
        sum = UnitsKt.toGramsRounded(thigh) + sum;
        sum = UnitsKt.toGramsRounded(suprailiac) + sum;
        sum = UnitsKt.toGramsRounded(height) + sum;
        double sumValue = sum;
        double fourSiteFat;
        if (gender == 1) {
            // sum * sum is int arithmetic and overflows beyond 46340. Example with sum 100 and
            // type 30: 4.7535 + 29.228 − 5 − 5.76377 ≈ 23.22.
            fourSiteFat = type * 0.15845 + (sumValue * 0.29228 - sum * sum * 0.0005) - 5.76377;
        } else {
            // The same sum 100 and type 30 give 0.8889 + 29.669 − 4.3 + 1.4072 ≈ 27.67 here.
            fourSiteFat = type * 0.02963 + (sumValue * 0.29669 - sum * sum * 0.00043) + 1.4072;
        }
        scores.add(Double.valueOf(fourSiteFat > 0.0 ? fourSiteFat : 0.0));

        double sevenSiteFat;
        // Needs positive chest, midaxillary and subscapular; the seven terms are sum's four plus
        // these three.
        if (ActionText.isPositive(chest) && ActionText.isPositive(midaxillary) && ActionText.isPositive(subscapular)) {
            int sevenSum = UnitsKt.toGramsRounded(chest) + sum;
            sevenSum = UnitsKt.toGramsRounded(midaxillary) + sevenSum;
            sevenSum = UnitsKt.toGramsRounded(subscapular) + sevenSum;
            double density;
            if (gender == 1) {
                // Example: sevenSum 100 and type 30 give 0.0055 + 1.112 − 0.0435 − 0.00865 ≈
                // 1.0654, so the fat value is 495 / 1.0654 − 450 ≈ 14.6.
                density = sevenSum * sevenSum * 5.5e-07 + (1.112 - sevenSum * 0.00043499) - type * 0.00028826;
            } else {
                density = sevenSum * sevenSum * 5.6e-07 + (1.097 - sevenSum * 0.00046971) - type * 0.00012828;
            }
            sevenSiteFat = 495 / (density == 0.0 ? 1.0 : density) - 450;
        } else {
            sevenSiteFat = 0.0;
        }
        scores.add(Double.valueOf(sevenSiteFat > 0.0 ? sevenSiteFat : 0.0));

        double logSumFat;
        if (ActionText.isPositive(biceps) && ActionText.isPositive(subscapular)) {
            // coefficients per age group: under 17, 17-19, 20-29, 30-39, 40-49, 50 and over
            double[] maleIntercepts = {1.1533, 1.162, 1.1631, 1.1422, 1.162, 1.1715};
            double[] maleSlopes = {0.0643, 0.063, 0.0632, 0.0544, 0.07, 0.0779};
            double[] femaleIntercepts = {1.1369, 1.1549, 1.1599, 1.1423, 1.1333, 1.1339};
            double[] femaleSlopes = {0.0598, 0.0678, 0.0717, 0.0632, 0.0612, 0.0645};
            // Unlike sum, foldSum starts from weight and adds suprailiac, biceps and subscapular;
            // its log10 drives the density.
            int foldSum = UnitsKt.toGramsRounded(weight);
            foldSum = UnitsKt.toGramsRounded(suprailiac) + foldSum;
            foldSum = UnitsKt.toGramsRounded(biceps) + foldSum;
            double logSum = Math.log10(foldSum + UnitsKt.toGramsRounded(subscapular));
            int ageGroup;
            // Example: type 35 picks group 3, so with a four-term total of 100 (log 2) the male
            // density is 1.1422 − 0.0544 × 2 = 1.0334 and the fat value ≈ 29.0.
            if (type >= 50) {
                ageGroup = 5;
            } else if (type >= 40) {
                ageGroup = 4;
            } else if (type >= 30) {
                ageGroup = 3;
            } else if (type >= 20) {
                ageGroup = 2;
            } else if (type >= 17) {
                ageGroup = 1;
            } else {
                ageGroup = 0;
            }
            double density;
            if (gender == 1) {
                density = maleIntercepts[ageGroup] - maleSlopes[ageGroup] * logSum;
            } else {
                density = femaleIntercepts[ageGroup] - femaleSlopes[ageGroup] * logSum;
            }
            logSumFat = 495 / (density == 0.0 ? 1.0 : density) - 450;
        } else {
            logSumFat = 0.0;
        }
        scores.add(Double.valueOf(logSumFat > 0.0 ? logSumFat : 0.0));

        double sixSiteFat;
        // Needs positive calf and subscapular; this estimate is linear in sixSum with no density
        // step, e.g. sixSum 100 with gender 1 gives 2.585 + 10.51 = 13.095.
        if (ActionText.isPositive(calf) && ActionText.isPositive(subscapular)) {
            int sixSum = UnitsKt.toGramsRounded(calf) + sum;
            sixSum = UnitsKt.toGramsRounded(subscapular) + sixSum;
            double slopePart;
            double offset;
            if (gender == 1) {
                slopePart = sixSum * 0.1051;
                offset = 2.585;
            } else {
                slopePart = sixSum * 0.1548;
                offset = 3.58;
            }
            sixSiteFat = offset + slopePart;
        } else {
            sixSiteFat = 0.0;
        }
        scores.add(Double.valueOf(sixSiteFat > 0.0 ? sixSiteFat : 0.0));

        ArrayList<Double> positives = new ArrayList<>();
        for (Double value : scores) {
            if (value.doubleValue() > 0.0) {
                positives.add(value);
            }
        }
        // The returned list holds five entries: the combined value, then the four-site,
        // seven-site, log-sum and six-site estimates.
        scores.add(0, Double.valueOf(ActionText.geometricMean(positives)));
        return CollectionsKt.toList(scores);
    }

    /**
     * Computes weight × 1.3 / (height^2.5 × 1000) rounded half-up to two places; e.g. weight 70000
     * and height 1.75 give 91000 / 4051.4 ≈ 22.46.
     */
    public static final BigDecimal calcWeightIndex(BigDecimal weight, BigDecimal height) {
        BigDecimal multiply = weight.multiply(new BigDecimal(1.3));

        // The divisor reaches BigDecimal through String.valueOf: a height of 0 makes divide throw
        // ArithmeticException, and a negative height gives NaN, which the BigDecimal constructor
        // rejects with NumberFormatException.
        double divisor = Math.pow(height.doubleValue(), 2.5) * 1000;
        BigDecimal index = multiply.divide(new BigDecimal(String.valueOf(divisor)), 2, RoundingMode.HALF_UP);
        return index;
    }

    /**
     * Inverse of calcWeightIndex: index × height^2.5 × 1000 / 1.3; index 22.46 with height 1.75
     * gives about 69996, the 70000 above less the loss from two-place rounding.
     */
    public static final BigDecimal calcIndex(double index, double height) {
        double product = Math.pow(height, 2.5) * index * 1000;
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(product)).divide(new BigDecimal(1.3), 2, RoundingMode.HALF_UP);
        return bigDecimal;
    }

    // Returns the estimates multiplied by 1000, preceded by their rounded mean.
    public static final List<BigDecimal> buildMeasureList(
            BigDecimal height, BigDecimal fatRatio, int age, int gender) {
        ArrayList<Double> estimates = new ArrayList<>();
        // Stays 1.1 unless the ratio is at most 0.17, where it is 1.0 down to 0.15 and 0.9 below
        // that.
        double factor = 1.1;
        BigDecimal idealWeight = UnitsKt.calcIdealWeight(height, 1.1);
        // rounded is the toHundredths value of the ideal weight; offset below is its distance from
        // 100.
        int rounded = UnitsKt.toHundredths(idealWeight);

        BigDecimal ratio = UnitsKt.poundsFromGramsDefault(fatRatio);
        if (ratio.compareTo(new BigDecimal(0.17)) <= 0) {
            if (ratio.compareTo(new BigDecimal(0.15)) >= 0) {
                factor = 1.0;
            } else {
                factor = 0.9;
            }
        }

        int offset = rounded - 100;
        double ratioTerm = ratio.doubleValue() * 4;
        int base = 100;
        // First estimate is (4 × ratio × 100 + offset) / 2; e.g. ratio 0.2 and rounded 170 give
        // (80 + 70) / 2 = 75.
        estimates.add(Double.valueOf((ratioTerm * 100 + offset) / 2));
        // The subtracted base is 110 above 175, 95 at or below 155, else 100; rounded 170 with
        // factor 1.1 gives (170 − 100) × 1.1 = 77.
        if (rounded > 175) {
            base = 110;
        } else if (rounded <= 155) {
            base = 95;
        }
        estimates.add(Double.valueOf((rounded - base) * factor));
        // the clamped age is divided as an integer
        estimates.add(Double.valueOf((Math.min(Math.max(age, 3), 120) / 10 + offset) * 0.9 * factor));

        double intercept;
        double slope;
        double inches;
        // gender below 1 uses one intercept and slope pair, any other value another; both
        // estimates are (inches − 60) × slope + intercept with inches taken from idealWeight, e.g.
        // inches 70 and gender 0 give 67.5 here and 66.7 below.
        if (gender < 1) {
            intercept = 45.5;
            slope = 2.2;
            inches = UnitsKt.inchesFromMeters(idealWeight, 10);
        } else {
            intercept = 48;
            slope = 2.7;
            inches = UnitsKt.inchesFromMeters(idealWeight, 10);
        }
        estimates.add(Double.valueOf((inches - 60) * slope + intercept));

        if (gender < 1) {
            intercept = 53.1;
            slope = 1.36;
            inches = UnitsKt.inchesFromMeters(idealWeight, 10);
        } else {
            intercept = 56.2;
            slope = 1.41;
            inches = UnitsKt.inchesFromMeters(idealWeight, 10);
        }
        estimates.add(Double.valueOf((inches - 60) * slope + intercept));
        // The rounded combined value of all five estimates goes to index 0, making six entries;
        // unlike the score lists, no estimate is clamped or filtered first.
        estimates.add(0, Double.valueOf(MathKt.roundToInt(ActionText.geometricMean(estimates))));
        ArrayList<BigDecimal> scaled = new ArrayList<>(estimates.size());

        for (Double value : estimates) {
            // Each value passes through its String.valueOf form before the multiply, so 75.0
            // becomes 75000.0.
            BigDecimal multiply = new BigDecimal(String.valueOf(value.doubleValue())).multiply(new BigDecimal(1000.0));
            scaled.add(multiply);
        }
        return scaled;
    }

    /**
     * Turns a CompletedExceptionally back into a Result failure of its cause; any other object,
     * including a CompletedWithCancellation, is returned as it is.
     */
    public static final <T> Object unwrapResult(Object obj, Continuation<? super T> continuation) {
        if (obj instanceof CompletedExceptionally) {
            obj = failureOf(((CompletedExceptionally) obj).cause);
        }
        return obj;
    }

    /**
     * ResultKt.createFailure wraps the throwable in a Result.Failure, the form that throwOnFailure
     * and wrapWithCancellation recognize.
     */
    public static final Object failureOf(Throwable exception) {
        Object failure = ResultKt.createFailure(exception);
        return failure;
    }

    /**
     * An empty list gives -1.
     */
    public static final <T> int lastIndex(List<? extends T> list) {
        return list.size() - 1;
    }

    /**
     * Null elements are dropped; the result is a new mutable ArrayList, empty when every element
     * is null.
     */
    public static final <T> List<T> nonNullListOf(T... arr) {
        ArrayList<T> arrayList = new ArrayList<>();
        for (T obj : arr) {
            if (obj != null) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /**
     * Empty and one-element lists are replaced by immutable JDK lists; a list of two or more is
     * returned as the same instance.
     */
    public static final <T> List<T> copyOfList(List<? extends T> list) {
        int size = list.size();
        if (size != 0) {
            if (size == 1) {
                list = singletonList(list.get(0));
            }
        } else {
            list = Collections.emptyList();
        }

        return (List<T>) list;
    }

    public static final <T> List<T> singletonList(T t) {
        List<T> list = Collections.singletonList(t);
        return list;
    }

    /**
     * Both branches give a new ArrayList; for a non-empty array the elements are copied, so later
     * writes to arr don't show through.
     */
    public static final <T> ArrayList<T> newArrayList(T... arr) {
        ArrayList<T> arrayList;
        if (arr.length == 0) {
            arrayList = new ArrayList<T>();
        } else {
            arrayList = new ArrayList<>(Arrays.asList(arr));
        }

        return arrayList;
    }

    /**
     * A non-empty array is wrapped by ArraysKt.asList, which stays backed by arr; an empty one
     * gives the shared immutable empty list.
     */
    public static final <T> List<T> listOfNonEmpty(T... arr) {
        return arr.length > 0 ? ArraysKt.asList(arr) : Collections.<T>emptyList();
    }

    /**
     * Creates a coroutine from block, receiver and completion, routes it through its interceptor
     * and starts it by resuming with Unit; a throwable raised while starting is handed to
     * completion as a failure instead of escaping.
     */
    public static void runSuspend(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask) {
        try {
            IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)).resumeWith(Unit.INSTANCE);
        } catch (Throwable e) {
            completion.resumeWith(failureOf(e));
        }
    }

    /**
     * A Result.Failure becomes CompletedExceptionally with its exception; a success is wrapped
     * with the handler when one is given and returned unchanged otherwise.
     */
    public static final <T> Object wrapWithCancellation(Object obj, Function1<? super Throwable, Unit> onCancellation) {
        Throwable th = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
        if (th == null) {
            if (onCancellation != null) {
                obj = new CompletedWithCancellation(obj, onCancellation);
            }
        } else {
            obj = new CompletedExceptionally(th);
        }

        return obj;
    }

    // Stand-ins for kotlinx.coroutines' internal completion states, which have no public equivalent
    static final class CompletedExceptionally {
        final Throwable cause;

        CompletedExceptionally(Throwable cause) {
            this.cause = cause;
        }
    }

    static final class CompletedWithCancellation {
        /**
         * Holds the success value alongside the handler given to wrapWithCancellation.
         */
        final Object result;
        final Function1<? super Throwable, Unit> onCancellation;

        CompletedWithCancellation(Object result, Function1<? super Throwable, Unit> onCancellation) {
            this.result = result;
            this.onCancellation = onCancellation;
        }
    }

    /**
     * Always throws, so it never returns normally.
     */
    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Any object other than a Result.Failure returns normally; a failure's exception is thrown
     * unchanged, even a checked one.
     */
    public static final void throwOnFailure(Object obj) {
        if (obj instanceof Result.Failure) {
            throw rethrow(((Result.Failure) obj).exception);
        }
    }

    // Splits the calories into grams of the three parts; unset per-weight ratios fall back to defaults by mask bit.
    public static int[] splitCounts(double weight, int calories, double firstRatio, double secondRatio, double thirdRatio, int mask) {
        // Ratios are units per unit of weight and the casts truncate, e.g. weight 70 with mask 28
        // gives 70, 56 and 0. Calories count 4 per first and third unit and 9 per second.
        int first = (int) (((mask & 4) != 0 ? 1.0 : firstRatio) * weight);
        int second = (int) (((mask & 8) != 0 ? 0.8 : secondRatio) * weight);
        int third = (int) (weight * ((mask & 16) != 0 ? 0.0 : thirdRatio));
        // Continuing that example with 2000 calories: 2000 − 280 leaves 1720, the second part
        // takes 504, and with third at 0 the last 1216 become 304 third units, giving {70, 56,
        // 304}.
        int remaining = calories - first * 4;
        if (second > 0) {
            int secondCalories = second * 9;
            if (secondCalories > remaining) {
                // If the first part already exceeds the calories, remaining is negative and the
                // max clamps second to 0; third is dropped either way.
                second = Math.max(remaining, 0) / 9;
                third = 0;
                remaining = 0;
            } else {
                remaining -= secondCalories;
            }
        }

        if (remaining > 0) {
            if (third > 0) {
                int thirdCalories = third * 4;
                if (remaining > thirdCalories) {
                    // Calories left beyond the third part's share go to the second part, e.g.
                    // third 140 (560 calories) with 1216 left adds 656 / 9 = 72 to the second.
                    second += (remaining - thirdCalories) / 9;
                } else {
                    third = remaining / 4;
                }
            } else {
                third = remaining / 4;
            }
        }

        return new int[]{first, second, third};
    }

    /**
     * A null message reaches the exception as the text null through String.valueOf.
     */
    public static <T> T requireNonNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }

        return reference;
    }

    public static <T> T requireNonNullWithMessage(T reference, String template, Object arg) {
        if (reference == null) {
            throw new NullPointerException(String.format(template, arg));
        }

        return reference;
    }

    /**
     * Message choice: a start outside 0..size is reported first, then an end outside 0..size, else
     * end before start; e.g. start 2, end 1, size 5 report end index (1) before start index (2). A
     * non-negative start with a negative size ends in IllegalArgumentException from
     * checkPositionMessage instead.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? String.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : checkPositionMessage(end, size, "end index")
                    : checkPositionMessage(start, size, "start index"));
        }
    }

    /**
     * The message-taking variants below format or stringify their message only when the check
     * fails.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }

        return;
    }

    public static void checkArgumentWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }

        return;
    }

    public static void checkArgumentChar(boolean expression, String template, char arg) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, Character.valueOf(arg)));
        }

        return;
    }

    public static void checkArgumentInt(boolean expression, String template, int arg) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, Integer.valueOf(arg)));
        }

        return;
    }

    public static void checkArgumentLong(boolean expression, String template, long arg) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, Long.valueOf(arg)));
        }

        return;
    }

    public static void checkArgumentObject(boolean expression, String template, Object arg) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, arg));
        }

        return;
    }

    public static void checkArgumentObjects(boolean expression, String template, Object arg1, Object arg2) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, arg1, arg2));
        }

        return;
    }

    /**
     * E.g. index 5 and size 5 fail with index (5) must be less than size (5); a negative index is
     * reported before size is looked at, and a negative size with a non-negative index throws
     * IllegalArgumentException.
     */
    public static int checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return index;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                throw new IllegalArgumentException("negative size: " + size);
            }
            message = String.format("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = String.format("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    public static void checkStateWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }

        return;
    }

    public static void checkStateFormatted(boolean expression, String errorMessage, Object arg) {
        if (!expression) {
            throw new IllegalStateException(String.format(errorMessage, arg));
        }

        return;
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    /**
     * A negative index is reported even when size is also negative; only a non-negative index
     * leads to the size check.
     */
    public static String checkPositionMessage(int index, int size, String description) {
        if (index < 0) {
            return String.format("%s (%s) must not be negative", description, Integer.valueOf(index));
        }

        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }

        return String.format("%s (%s) must not be greater than size (%s)", description, Integer.valueOf(index), Integer.valueOf(size));
    }

    public static long getTokenLifetime(String token) {
        checkArgumentWithMessage(token != null && !token.isEmpty(), "Given String is empty or null");

        // split with limit -1 keeps trailing empty segments; the second segment is the payload.
        List<String> parts = Arrays.asList(token.split("\\.", -1));

        if (parts.size() >= 2) {
            try {
                // Flags 11 combine Base64.URL_SAFE, NO_WRAP and NO_PADDING; malformed Base64
                // raises IllegalArgumentException, which is not caught here.
                String json = new String(Base64.decode(parts.get(1), 11), "UTF-8");

                JSONObject tokenPayload = new JSONObject(json);

                // A missing exp or iat claim throws JSONException, rethrown as RuntimeException;
                // e.g. iat 1000 and exp 4600 give a lifetime of 3600.
                long expirationTime = tokenPayload.getLong("exp");

                long issue = tokenPayload.getLong("iat");
                return expirationTime - issue;
            } catch (UnsupportedEncodingException | JSONException e) {
                throw new RuntimeException("Unable to decode token", e);
            }
        }
        // Reached only when the token contains no dot.
        throw new RuntimeException("Invalid idToken ".concat(String.valueOf(token)));
    }

    // Retries the call with the caller's identity cleared when it is refused.
    public static <V> V callWithClearedIdentity(Supplier<V> secureCall) {
        try {
            return (V) secureCall.get();
        } catch (SecurityException e) {
            // The token from clearCallingIdentity is restored in finally, so the caller's identity
            // comes back even if the retry throws; a second SecurityException propagates.
            long clearCallingIdentity = Binder.clearCallingIdentity();
            try {
                return (V) secureCall.get();
            } finally {
                Binder.restoreCallingIdentity(clearCallingIdentity);
            }
        }
    }

    public static String formatPair(String left, String right) {
        // Capacity is left's length plus one for the colon plus right's length; through
        // String.valueOf a null right is counted and appended as null, while a null left throws
        // NullPointerException.
        int prefixLength = left.length() + 1;
        int capacity = prefixLength + String.valueOf(right).length();

        StringBuilder sb = new StringBuilder(capacity);
        sb.append(left);
        sb.append(":");
        sb.append(right);
        return sb.toString();
    }

    public static String formatTriple(String first, String second, String third) {
        String separator = ":";

        // The 2 covers both colons; a null second or third is appended as null.
        int capacity = first.length() + 2 + String.valueOf(second).length() + String.valueOf(third).length();
        StringBuilder sb = new StringBuilder(capacity);

        sb.append(first);
        sb.append(separator);
        sb.append(second);
        sb.append(separator);
        sb.append(third);
        return sb.toString();
    }

    public static int binarySearchRange(List list, int fromIndex, int toIndex, Function1 comparison, int mask) {
        // Bit 1 of mask resets fromIndex to 0 and bit 2 resets toIndex to the list size,
        // overriding the values passed in.
        if ((mask & 1) != 0) {
            fromIndex = 0;
        }
        if ((mask & 2) != 0) {
            toIndex = list.size();
        }
        int size = list.size();
        if (fromIndex > toIndex) {
            StringBuilder sb = new StringBuilder();
            sb.append("fromIndex (");
            sb.append(fromIndex);
            sb.append(") is greater than toIndex (");
            sb.append(toIndex);
            sb.append(").");
            throw new IllegalArgumentException(sb.toString());
        }
        if (fromIndex < 0) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("fromIndex (");
            sb2.append(fromIndex);
            sb2.append(") is less than zero.");
            throw new IndexOutOfBoundsException(sb2.toString());
        }
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
        // Searches the half-open range fromIndex..toIndex; comparison must return a negative
        // number for elements before the target, so the range has to be sorted for it.
        int high = toIndex - 1;
        int low = fromIndex;
        while (low <= high) {
            // + binds tighter than >>>, so this is (low + high) >>> 1, which stays correct even if
            // the int sum overflows.
            int middle = low + high >>> 1;
            int result = ((Number) comparison.invoke(list.get(middle))).intValue();
            if (result < 0) {
                low = middle + 1;
                continue;
            }

            if (result <= 0) {
                return middle;
            }
            high = middle - 1;
        }

        // A miss returns −(insertion point + 1), e.g. low 3 gives −4, so every miss is negative.
        return -(low + 1);
    }
}
