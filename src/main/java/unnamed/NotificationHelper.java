/*
 * Builds and posts a notification from a string map that carries either push or local data.
 * showNotification first filters pushes: duplicates and stale ids, missing permission, disabled
 * categories and quiet hours. It then resolves style, sound, vibration, priority and colour from
 * the data and from stored preferences. These settings produce a channel id, so each combination
 * gets its own channel. Finally it builds the notification, optionally downloads a size-capped
 * image and posts it. The static helpers supply slugs, sound URIs, vibration patterns and display
 * names.
 */
package unnamed;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.fenrerix.koy.MainActivity;
import com.fenrerix.koy.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public abstract class NotificationHelper {
  /**
   * Lowercases with the root locale, maps the Turkish letters ğ ü ş ı ö ç to ASCII, then turns
   * every other character outside a-z and 0-9 into an underscore. For example, "Son Dakika!"
   * becomes "son_dakika_".
   */
  public static String slugify(String s) {
    String t = s.toLowerCase(Locale.ROOT)
        .replace('ğ','g').replace('ü','u').replace('ş','s')
        .replace('ı','i').replace('ö','o').replace('ç','c');
    return t.replaceAll("[^a-z0-9]", "_");
  }

  public static Uri soundUriFor(Context ctx, String pref) {
    // "silent" returns null so no sound is attached. Each known name maps to a bundled raw
    // resource addressed by package name and resource id. Any other value, including null, falls
    // back to the system default notification sound.
    if ("silent".equals(pref)) return null;
    int res = 0;
    if ("soft".equals(pref)) res = R.raw.vuk_soft;
    else if ("bell".equals(pref)) res = R.raw.vuk_bell;
    else if ("bright".equals(pref)) res = R.raw.vuk_bright;
    else if ("deep".equals(pref)) res = R.raw.vuk_deep;
    else if ("ping".equals(pref)) res = R.raw.vuk_ping;
    else if ("glass".equals(pref)) res = R.raw.vuk_glass;
    else if ("marimba".equals(pref)) res = R.raw.vuk_marimba;
    else if ("village".equals(pref)) res = R.raw.vuk_village;
    else if ("knock".equals(pref)) res = R.raw.vuk_knock;
    if (res != 0) {
      return Uri.parse("android.resource://" + ctx.getPackageName() + "/" + res);
    }
    return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
  }

  public static long[] vibrationPatternFor(String kind) {
    String k = slugify(kind);
    // Android vibration patterns alternate wait and buzz durations in milliseconds. Kinds whose
    // slug contains "acil" or "son_dakika" get three pulses, the last one longer; every other kind
    // gets two.
    if (k.contains("acil") || k.contains("son_dakika")) {
      return new long[]{0,180,90,180,90,260};
    }
    return new long[]{0,160,100,160};
  }

  public static void showNotification(Context ctx, HashMap<String,String> data, boolean local) {
    // A missing or non-numeric id or issue time leaves 0. For pushes, 0 then fails the freshness
    // check below.
    String idStr = data.get("notification_id");
    long id = 0;
    try { id = Long.parseLong(idStr); } catch (Exception e) {}
    String iaStr = data.get("issued_at");
    long issuedAt = 0;
    try { issuedAt = Long.parseLong(iaStr); } catch (Exception e) {}

    if (!local) {
      boolean fresh;
      // The check-and-record step runs under a lock on Features.class, so two concurrent
      // deliveries of the same id cannot both pass. A push passes only if a minimum issue time is
      // set, the push is not older than it, the id is above maxSeenId, and add reports the id as
      // new.
      synchronized (Features.class) {
        SeenState st = Features.getSeenState(ctx);
        // Yalnızca geçerli, yeni ve daha önce görülmemiş bildirimler gösterilir
        boolean seenBefore = true;
        if (st.minIssuedAt > 0 && issuedAt > 0 && issuedAt >= st.minIssuedAt && id > 0 && id > st.maxSeenId) {
          seenBefore = !st.seenIds.add(Long.toString(id));
        }
        if (seenBefore) {
          fresh = false;
        } else {
          // A copy of the seen set is written with commit; if that write fails, fresh is false and
          // the push is dropped.
          fresh = ctx.getSharedPreferences("5ky", Context.MODE_PRIVATE)
              .edit()
              .putStringSet("notification_seen_ids", new HashSet<>(st.seenIds))
              .commit();
        }
      }
      if (!fresh) return;
    }

    // On API 33 and later, a missing POST_NOTIFICATIONS grant ends the call silently; older
    // versions skip this check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      if (ctx.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
        return;
      }
    }

    // getOrDefault returns null when the key is present with a null value, which is why the later
    // lowercase steps check for null.
    String kind = data.getOrDefault("kind", "Genel");

    // 1. Kategori filtresi (ana ayar kapalıysa bildirim gösterilmez)
    if (!local && ctx.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getBoolean("master", true)) {
      boolean cat = true;
      String lower = kind == null ? "" : kind.toLowerCase(Locale.ROOT);
      // The first matching substring decides the category. For example, "Son Dakika Haber" goes to
      // breaking, not news, and unmatched kinds use general. Local notifications skip this block;
      // pushes stop when the master switch is off.
      if (lower.contains("son dakika")) cat = PushUtils.isCategoryEnabled(ctx, "breaking");
      else if (lower.contains("haber")) cat = PushUtils.isCategoryEnabled(ctx, "news");
      else if (lower.contains("düğün") || lower.contains("dugun") || lower.contains("nişan") || lower.contains("nisan") || lower.contains("sünnet") || lower.contains("sunnet")) cat = PushUtils.isCategoryEnabled(ctx, "events");
      else if (lower.contains("vefat")) cat = PushUtils.isCategoryEnabled(ctx, "deaths");
      else if (lower.contains("muhtar")) cat = PushUtils.isCategoryEnabled(ctx, "municipality");
      else if (lower.contains("hava")) cat = PushUtils.isCategoryEnabled(ctx, "weather");
      else cat = PushUtils.isCategoryEnabled(ctx, "general");
      if (!cat) return;
    } else if (!local) {
      return;
    }

    // 2. Kritik bildirim ve sessiz saat kontrolü
    String lowerKind = kind == null ? "" : kind.toLowerCase(Locale.ROOT);
    // Critical kinds can break through quiet hours and always count as high priority below.
    boolean isCritical = lowerKind.contains("son dakika") || lowerKind.contains("vefat") || lowerKind.contains("acil");

    if (!local) {
      boolean quiet = ctx.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getBoolean("quiet", false);
      if (quiet) {
        // Times are minutes since midnight. If a read or parse throws, start or end stays -1, the
        // window check is skipped and the notification is shown.
        int nowMin = 0;
        int start = -1;
        int end = -1;
        try {
          Calendar now = Calendar.getInstance();
          nowMin = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
          start = PushUtils.parseMinutes(ctx.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getString("quiet_start", "22:30"));
          end = PushUtils.parseMinutes(ctx.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getString("quiet_end", "08:00"));
        } catch (Exception ignored) {}
        if (start >= 0 && end >= 0) {
          // Başlangıç ve bitiş aynıysa tüm gün sessiz sayılır
          boolean inside = start == end || ((start < end) ? (nowMin >= start && nowMin < end) : (nowMin >= start || nowMin < end));
          if (inside) {
            // Critical kinds pass only while allow_critical is on, which is the default.
            boolean allowCritical = isCritical && ctx.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getBoolean("allow_critical", true);
            if (!allowCritical) {
              // Sessiz saatlerde bildirim gösterilmez
              return;
            }
          }
        }
      }
    }

    int notificationId;
    // A local id that fails int parsing becomes 1. A push id is reduced modulo Integer.MAX_VALUE,
    // so 2147483650 becomes 3.
    if (local) {
      String nidStr = data.get("notification_id");
      try { notificationId = Integer.parseInt(nidStr); } catch (Exception ignored) { notificationId = 1; }
    } else {
      notificationId = (int)(id % Integer.MAX_VALUE);
    }

    String title = data.getOrDefault("title", "Beşkardeş Köyü");
    String body = data.getOrDefault("body", "");
    String style = data.get("style");
    String prefTheme = ctx.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getString("theme", "rich");
    // An absent, empty or "auto" style takes the stored theme, default "rich". An absent, empty or
    // "user" sound takes the stored sound, default "soft".
    if (style == null || style.isEmpty() || "auto".equals(style)) style = prefTheme;

    String sound = data.get("sound");
    String prefSound = ctx.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getString("sound", "soft");
    if (sound == null || sound.isEmpty() || "user".equals(sound)) sound = prefSound;

    // Vibration is off whenever the stored setting is off; otherwise it is on unless the data
    // sends "0".
    boolean vibrate = !ctx.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getBoolean("vibration", true) ? false : !"0".equals(data.get("vibrate"));
    boolean badge = ctx.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getBoolean("badge", true);
    boolean showImage = ctx.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getBoolean("images", true) && !"0".equals(data.get("show_image"));
    boolean precise = isCritical || "high".equalsIgnoreCase(data.getOrDefault("priority", "normal"));
    String accent = data.getOrDefault("accent", ctx.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getString("accent", "green"));

    // The colour starts as the default green. A value starting with "#" goes through
    // Color.parseColor. Otherwise, or if parsing throws, a name containing red, blue or purple
    // picks that preset, and anything else keeps green.
    int accentColor = Color.rgb(13, 112, 71);
    String accLower = accent == null ? "" : accent.toLowerCase(Locale.ROOT);
    boolean hexParsed = false;
    try {
      if (accLower.startsWith("#")) {
        accentColor = Color.parseColor(accLower);
        hexParsed = true;
      }
    } catch (Exception ignored) {}
    // Geçersiz bir onaltılık renk de renk adına göre çözülür
    if (!hexParsed) {
      if (accLower.contains("red")) {
        accentColor = Color.rgb(220, 38, 38);
      } else if (accLower.contains("blue")) {
        accentColor = Color.rgb(37, 99, 235);
      } else if (accLower.contains("purple")) {
        accentColor = Color.rgb(124, 58, 237);
      }
    }

    String prioLetter = precise ? "hi" : "def";
    String vibLetter = vibrate ? "v" : "n";
    String badgeLetter = badge ? "b" : "n";
    // Once created, a channel's sound, vibration and importance cannot be changed by the app, so
    // each combination needs a distinct id. For example, kind "Haber", sound "bell", normal
    // priority, vibration and badge on give "5ky_haber_bell_def_v_b_v240".
    String channelId = "5ky_" + slugify(kind) + "_" + sound + "_" + prioLetter + "_" + vibLetter + "_" + badgeLetter + "_v240";

    NotificationManager nm = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      nm.createNotificationChannelGroup(new NotificationChannelGroup("5ky_main", "Beşkardeş Köyü"));
      
      // Yüksek öncelikli bildirimler için kanal IMPORTANCE_HIGH ile oluşturulur
      if (nm.getNotificationChannel(channelId) == null) {
        String name = "5KY · " + normalizeKind(kind);
        String desc = "Beşkardeş Köyü · " + normalizeKind(kind) + " bildirimleri";
        int importance = precise ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel ch = new NotificationChannel(channelId, name, importance);
        ch.setGroup("5ky_main");
        ch.setDescription(desc);
        ch.setShowBadge(badge);
        ch.enableVibration(vibrate);
        if (vibrate) ch.setVibrationPattern(vibrationPatternFor(kind));
        ch.setSound(soundUriFor(ctx, sound), new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
        nm.createNotificationChannel(ch);
      }
    }

    Intent open = new Intent(ctx, MainActivity.class);
    open.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    open.putExtra("target_url", data.getOrDefault("target_url", "/app/"));
    // Using notificationId as the request code keeps a separate PendingIntent per id.
    // FLAG_UPDATE_CURRENT refreshes the target_url extra when an id repeats, and FLAG_IMMUTABLE is
    // required from API 31.
    PendingIntent pi = PendingIntent.getActivity(ctx, notificationId, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

    Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(ctx, channelId) : new Notification.Builder(ctx);
    b.setSmallIcon(R.drawable.ic_stat_5ky);
    b.setContentTitle(title);
    b.setContentText(body);
    b.setSubText("5KY · " + normalizeKind(kind));
    b.setAutoCancel(true);
    b.setContentIntent(pi);
    b.setColor(accentColor);

    String k = slugify(kind);
    // The category strings match the framework constants for message, event and alarm: wedding,
    // engagement and circumcision kinds become event, while weather, emergency and breaking kinds
    // become alarm.
    String category = "msg";
    if (k.contains("dugun") || k.contains("nisan") || k.contains("sunnet")) category = "event";
    else if (k.contains("hava") || k.contains("acil") || k.contains("son_dakika")) category = "alarm";
    b.setCategory(category);
    // issued_at is taken as seconds and converted to milliseconds; local notifications use the
    // current time.
    b.setWhen(local ? System.currentTimeMillis() : issuedAt * 1000L);
    b.setShowWhen(true);
    b.setGroup("5ky_" + slugify(kind));
    // For pushes, an update posted under the same id does not sound or vibrate again.
    b.setOnlyAlertOnce(!local);

    // Before API 26 there are no channels, so priority, sound and vibration are set on the
    // notification itself.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      b.setColorized(false);
    } else {
      b.setPriority(precise ? Notification.PRIORITY_HIGH : Notification.PRIORITY_DEFAULT);
      Uri su = soundUriFor(ctx, sound);
      if (su != null) b.setSound(su);
      if (vibrate) b.setVibrate(vibrationPatternFor(kind));
    }

    // Kilit ekranı ayarı
    boolean lockScreen = ctx.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getBoolean("lockscreen", true);
    // With the lock screen setting off, the real content is private and the lock screen shows a
    // generic public version instead.
    if (!lockScreen) {
      b.setVisibility(Notification.VISIBILITY_PRIVATE);
      Notification.Builder pub = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(ctx, channelId) : new Notification.Builder(ctx);
      pub.setSmallIcon(R.drawable.ic_stat_5ky);
      pub.setContentTitle("Beşkardeş Köyü");
      pub.setContentText("Yeni bildiriminiz var");
      b.setPublicVersion(pub.build());
    } else {
      b.setVisibility(Notification.VISIBILITY_PUBLIC);
    }

    b.setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ic_launcher_round));

    Bitmap bmp = null;
    String url = data.getOrDefault("image", "");
    // An image is downloaded only for the rich style, with images enabled and a non-empty URL.
    // Only https on the allowed host or its subdomains is fetched, and redirects are not followed,
    // so the host check covers the final server. Connect and read are each limited to 2.8 seconds.
    if ("rich".equals(style) && showImage && !url.isEmpty()) {
      HttpURLConnection c = null;
      try {
        URL u = new URL(url);
        String host = u.getHost() == null ? "" : u.getHost().toLowerCase(Locale.ROOT);
        if ("https".equalsIgnoreCase(u.getProtocol()) && (host.equals("village-portal.example") || host.endsWith(".village-portal.example"))) {
          c = (HttpURLConnection)u.openConnection();
          c.setConnectTimeout(2800);
          c.setReadTimeout(2800);
          c.setInstanceFollowRedirects(false);
          c.setRequestProperty("User-Agent", "5KYApp/2.8.1 Android");
          
          if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
            int maxImageBytes = 5 * 1024 * 1024;
            int contentLength = c.getContentLength();
            // An unknown length (-1) passes this check. Reading then stops once the total exceeds
            // 5 MiB (5242880 bytes), and an oversized body is discarded.
            if (contentLength <= maxImageBytes) {
              try (InputStream is = c.getInputStream();
                   ByteArrayOutputStream output = new ByteArrayOutputStream(contentLength > 0 ? Math.min(contentLength, maxImageBytes) : 32 * 1024)) {
                byte[] chunk = new byte[8192];
                int totalRead = 0;
                int read;
                while ((read = is.read(chunk)) != -1) {
                  totalRead += read;
                  if (totalRead > maxImageBytes) break;
                  output.write(chunk, 0, read);
                }
                if (totalRead <= maxImageBytes) {
                  byte[] imageBytes = output.toByteArray();
                  BitmapFactory.Options bOpts = new BitmapFactory.Options();
                  // A bounds-only decode reads the dimensions without allocating pixels. Images
                  // over 6000 px on a side or over 20 million pixels are rejected. The sample size
                  // then doubles until both sides fit within 1600: for 5000×3000, 2 gives
                  // 2500×1500 and 4 gives 1250×750, so 4 is used.
                  bOpts.inJustDecodeBounds = true;
                  BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, bOpts);
                  if (bOpts.outWidth > 0 && bOpts.outHeight > 0 && bOpts.outWidth <= 6000 && bOpts.outHeight <= 6000 && ((long) bOpts.outWidth * bOpts.outHeight) <= 20_000_000L) {
                    int sample = 1;
                    while (bOpts.outWidth / sample > 1600 || bOpts.outHeight / sample > 1600) sample *= 2;
                    BitmapFactory.Options finalOpts = new BitmapFactory.Options();
                    finalOpts.inSampleSize = sample;
                    bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, finalOpts);
                  }
                }
              }
            }
          }
        }
      } catch (Exception ignored) {
      } finally {
        if (c != null) {
          c.disconnect();
        }
      }
    }

    // Rich style with an image uses the big picture and hides the large icon when expanded;
    // without an image it uses big text. "compact" gets no expanded style, and any other value
    // gets big text.
    if ("rich".equals(style)) {
      if (bmp != null) {
        b.setStyle(new Notification.BigPictureStyle().bigPicture(bmp)
            .bigLargeIcon((Bitmap)null)
            .setSummaryText(body));
      } else {
        b.setStyle(new Notification.BigTextStyle().bigText(body)
            .setBigContentTitle(title)
            .setSummaryText(normalizeKind(kind)));
      }
    } else if (!"compact".equals(style)) {
      b.setStyle(new Notification.BigTextStyle().bigText(body)
        .setBigContentTitle(title)
        .setSummaryText(normalizeKind(kind)));
    }

    // The single action reuses the tap intent, so it opens the same target.
    b.addAction(new Notification.Action.Builder(0, "Görüntüle", pi).build());

    // The posted id always lies between 20000 and 119999; for example, 1234567 gives 34567 + 20000
    // = 54567.
    int uniqueNid = Math.abs(notificationId % 100000) + 20000;

    nm.notify(uniqueNid, b.build());
  }

  public static String normalizeKind(String kind) {
    // A blank or whitespace-only kind displays as "Genel"; any other kind is shown trimmed.
    if (kind.trim().isEmpty()) return "Genel";
    return kind.trim();
  }

  public static boolean moveFile(File from, File to) {
    try {
      // An existing target is replaced. An IOException yields false instead of propagating.
      Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
      return true;
    } catch (IOException ignored) {
      return false;
    }
  }
}
