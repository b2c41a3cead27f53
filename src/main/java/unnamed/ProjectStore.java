/*
 * Saves and loads image-editing projects as directories under a "projects" folder, each holding
 * manifest.json, PNG layer files, an optional bg.png and a thumb.jpg, and also plays several
 * unrelated roles chosen by the constructor used. The single delegate field holds whatever object
 * the current role works on: a File folder for the project methods, a ByteBuffer slice for digest
 * hashing, an activity for framing bitmaps, a profile install receiver for logging results, a
 * LinkedHashMap for merging StatEvent arrays, a List for cyclic lookups and a MixState for the
 * bitwise mixing in accept. Saving runs writeProject, which fills a name.tmp folder through
 * buildManifest and then calls replaceProject to swap it in while the old copy waits as
 * name.previous.tmp. listProjects skips every folder ending in .tmp, so work and backup folders
 * never show up as projects. Methods cast delegate without checking its type, so each must only be
 * called on an instance built for its role.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.renvetra.picture.paste.ui.activities.ImageFrameActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProjectStore implements DigestSource, InstallDiagnostics, ByteArrayCallback {
   /**
    * Declared volatile, so a value stored by one thread is visible to reads on other threads
    * without extra locking.
    */
   public static volatile ProjectStore instance;
   public static final Object LOCK = new Object();
   /**
    * Comparator that listProjects uses to sort the ProjectInfo list before returning it.
    */
   public static final SortComparator PROJECT_ORDER = new SortComparator(3);
   // Selects which of the implemented roles this instance plays
   public final int kind;
   /**
    * Its runtime type depends on the constructor and kind: File, ByteBuffer, Handler,
    * LinkedHashMap, HashSet, List, activity, receiver or MixState. Each method casts it to the one
    * type it expects, so calling a method meant for another role throws ClassCastException.
    */
   public Object delegate;

   /**
    * Kind 6 builds a main-thread Handler, kind 8 leaves delegate null, kind 17 creates the
    * LinkedHashMap that addEntry and buildArrays share, and every other kind gets an empty
    * HashSet.
    */
   public ProjectStore(int kind) {
      this.kind = kind;
      switch(kind) {
         case 6: {
            Looper mainLooper = Looper.getMainLooper();
            Handler handler;
            // On API 28 and later the platform helper is used; older releases only have the hidden
            // Handler(Looper, Callback, boolean) constructor, whose boolean asks for asynchronous
            // messages, so it is reached through reflection.
            if(Build.VERSION.SDK_INT >= 28) {
               handler = ApiCompat.createAsyncHandlerFallback(mainLooper);
            } else {
               try {
                  Class[] parameterTypes = new Class[]{Looper.class, Handler.Callback.class, boolean.class};
                  handler = (Handler) Handler.class.getDeclaredConstructor(parameterTypes)
                          .newInstance(mainLooper, null, Boolean.TRUE);
               } catch (NoSuchMethodException e) {
                  // If the hidden constructor is missing, inaccessible or abstract, a plain
                  // synchronous Handler on the main looper is used instead, so construction still
                  // succeeds.
                  Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                  handler = new Handler(mainLooper);
               } catch (IllegalAccessException e) {
                  Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                  handler = new Handler(mainLooper);
               } catch (InstantiationException e) {
                  Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                  handler = new Handler(mainLooper);
               } catch (InvocationTargetException e) {
                  // An exception thrown inside the constructor itself is unwrapped and rethrown
                  // unchanged rather than falling back, so real failures are not hidden behind a
                  // plain Handler.
                  Throwable cause = e.getCause();
                  if(cause instanceof RuntimeException) {
                     throw (RuntimeException) cause;
                  }

                  if(cause instanceof Error) {
                     throw (Error) cause;
                  }

                  ErrorUtils.rethrow(cause);
                  throw null;
               }
            }

            this.delegate = handler;
            return;
         }
         case 8:
            return;
         case 17:
            this.delegate = new LinkedHashMap<>();
            return;
         default:
            this.delegate = new HashSet<>();
            return;
      }
   }

   /**
    * Stores the given object as delegate for roles that receive it ready-made, such as the
    * receiver, activity, list or MixState.
    */
   public ProjectStore(int kind, Object value) {
      this.kind = kind;
      this.delegate = value;
   }

   /**
    * The middle argument is not stored; only kind and value are kept.
    */
   public ProjectStore(int kind, Object unused, Object value) {
      this.kind = kind;
      this.delegate = value;
   }

   /**
    * Project methods resolve every path against this "projects" folder, so nothing is created on
    * disk until writeProject runs.
    */
   public ProjectStore(File baseDir, BitmapFiles bitmapFiles) {
      this.kind = 1;
      this.delegate = new File(baseDir, "projects");
   }

   /**
    * slice() shares the bytes but has its own position and limit, starting at the buffer's current
    * position; size then reports the bytes that remained at that moment, for example 40 when
    * position is 60 in a buffer of capacity 100.
    */
   public ProjectStore(ByteBuffer buffer) {
      this.kind = 19;
      this.delegate = buffer.slice();
   }

   /**
    * Children are deleted before their parent because File.delete fails on a non-empty folder.
    * listFiles returns null for a plain file or a missing path, so those go straight to delete.
    * Only the top file's delete result is returned, and failures inside are ignored.
    */
   public static boolean deleteRecursively(File file) {
      File[] children = file.listFiles();
      if(children != null) {
         for(File child : children) {
            deleteRecursively(child);
         }
      }

      return file.delete();
   }

   /**
    * Reads the whole file in 8 KB chunks into memory and decodes it as UTF-8. Any IOException,
    * including a missing file when opening, becomes a ProjectReadException naming the file; both
    * streams close automatically.
    */
   public static String readFile(File file) throws ProjectReadException {
      try (InputStream input = new FileInputStream(file);
           ByteArrayOutputStream output = new ByteArrayOutputStream()) {
         byte[] buffer = new byte[8192];

         while(true) {
            int read = input.read(buffer);
            if(read == -1) {
               break;
            }

            output.write(buffer, 0, read);
         }

         return output.toString(StandardCharsets.UTF_8.name());
      } catch (IOException e) {
         throw new ProjectReadException("Could not read " + file.getName(), e);
      }
   }

   /**
    * FileOutputStream creates the file or truncates an existing one, so the text fully replaces
    * old content; any I/O failure becomes a ProjectWriteException naming the file.
    */
   public static void writeFile(File file, String text) throws ProjectWriteException {
      try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
         writer.write(text);
      } catch (IOException e) {
         throw new ProjectWriteException("Could not write " + file.getName(), e);
      }
   }

   private final void ignoreError(Throwable error) {
   }

   @Override
   public long size() {
      return ((ByteBuffer) this.delegate).capacity();
   }

   @Override
   public void updateDigests(MessageDigest[] digests, long offset, int size) {
      // Position and limit belong to the shared slice, so they are changed only under its lock;
      // the chunk sliced inside the lock has its own indices, so hashing runs outside the lock
      // without racing other callers.
      ByteBuffer buffer = (ByteBuffer) this.delegate;
      ByteBuffer chunk;
      synchronized(buffer) {
         // The offset is relative to the slice start; limit start + size must not exceed capacity,
         // or Buffer.limit throws IllegalArgumentException. With capacity 100, offset 10 and size
         // 20, the chunk covers bytes 10 through 29.
         int start = (int) offset;
         // Reset the limit so a chunk may start past the end of the previous one
         ((Buffer) buffer).limit(buffer.capacity());
         ((Buffer) buffer).position(start);
         ((Buffer) buffer).limit(start + size);
         chunk = buffer.slice();
      }

      for(MessageDigest digest : digests) {
         ((Buffer) chunk).position(0);
         // MessageDigest.update consumes the buffer up to its limit, so the position is reset
         // first; without the reset every digest after the first would see no bytes.
         digest.update(chunk);
      }
   }

   /**
    * Draws the bitmap inside a filled rounded border and returns the new, larger bitmap; the input
    * is left unchanged. It returns null when the input is recycled or when any exception or
    * out-of-memory error happens during drawing.
    */
   public Bitmap applyFrame(Bitmap bitmap, FrameStyle style) {
      if(bitmap.isRecycled()) {
         return null;
      }

      try {
         float density = ((ImageFrameActivity) this.delegate).getResources().getDisplayMetrics().density;
         // A density of 0 would scale every size to zero, so it falls back to 1.
         float scale = density == 0.0F ? 1.0F : density;
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         // The frame helpers return sizes in density-independent units, and each result is
         // multiplied by scale to get pixels; computeRadius gets the unscaled inner corner so all
         // three values stay in the same unit before scaling.
         float border = FrameStyle.computeFrameSize(style.size, width, height, scale) * scale;
         float innerCorner = FrameStyle.computeOffset(style.offset, width, height, border, scale);
         float innerRadius = innerCorner * scale;
         float outerRadius = FrameStyle.computeRadius(style.cornerRadius, innerCorner, width, height,
                 border, scale) * scale;
         // Rounding the border gives a whole-pixel padding on each side: a 400x300 bitmap with a
         // border of 12.4 px gets padding 12 and a 424x324 result.
         int padding = Math.round(border);
         int doubledPadding = padding * 2;
         int framedWidth = width + doubledPadding;
         int framedHeight = height + doubledPadding;
         Bitmap framed = Bitmap.createBitmap(framedWidth, framedHeight, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(framed);
         // Anti-aliasing smooths the rounded edges.
         Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
         paint.setColor(style.color);
         paint.setStyle(Paint.Style.FILL);
         // The whole output is first filled with the frame color as a rounded rectangle using the
         // outer radius, so the corners outside it stay transparent.
         canvas.drawRoundRect(new RectF(0.0F, 0.0F, framedWidth, framedHeight), outerRadius, outerRadius, paint);
         Path path = new Path();
         float offset = padding;
         // The clip rectangle is inset by padding on every side, so it is exactly the source
         // bitmap's size and the image is drawn at (padding, padding) with its corners rounded by
         // the inner radius.
         path.addRoundRect(new RectF(offset, offset, framedWidth - padding, framedHeight - padding), innerRadius,
                 innerRadius, Path.Direction.CW);
         // save and restore bound the clip to this one drawBitmap call.
         canvas.save();
         canvas.clipPath(path);
         canvas.drawBitmap(bitmap, offset, offset, null);
         canvas.restore();
         return framed;
      } catch (OutOfMemoryError | Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public void onDiagnosticReceived() {
      Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
   }

   @Override
   public void onInstallResult(int code, Object data) {
      String message;
      switch(code) {
         case 1:
            message = "RESULT_INSTALL_SUCCESS";
            break;
         case 2:
            message = "RESULT_ALREADY_INSTALLED";
            break;
         case 3:
            message = "RESULT_UNSUPPORTED_ART_VERSION";
            break;
         case 4:
            message = "RESULT_NOT_WRITABLE";
            break;
         case 5:
            message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            break;
         case 6:
            message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
            break;
         case 7:
            message = "RESULT_IO_EXCEPTION";
            break;
         case 8:
            message = "RESULT_PARSE_EXCEPTION";
            break;
         case 10:
            message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            break;
         case 11:
            message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            break;
         default:
            message = "";
            break;
      }

      // Codes 6, 7 and 8 are failures, logged as errors with data cast to Throwable; the rest are
      // logged at debug level.
      if(code != 6 && code != 7 && code != 8) {
         Log.d("ProfileInstaller", message);
      } else {
         Log.e("ProfileInstaller", message, (Throwable) data);
      }

      ((ProfileInstallReceiver) this.delegate).setResultCode(code);
   }

   /**
    * Cycles through the list by taking the index modulo its size: with three values, index 7
    * returns element 1. An empty list throws ArithmeticException, and a negative index gives a
    * negative remainder and an IndexOutOfBoundsException.
    */
   public Float getWidth(int index) {
      List values = (List) this.delegate;
      return (Float) values.get(index % values.size());
   }

   /**
    * Returns one ProjectInfo per project folder, sorted by PROJECT_ORDER. A missing or unreadable
    * projects folder gives an empty list, and plain files in it are ignored.
    */
   public ArrayList listProjects() {
      ArrayList projects = new ArrayList<>();
      File[] files = ((File) this.delegate).listFiles();
      if(files == null) {
         return projects;
      }

      for(File file : files) {
         // Folders ending in .tmp are writeProject work folders or replaceProject backups, so they
         // are skipped.
         if(file.isDirectory() && !file.getName().endsWith(".tmp")) {
            String name = file.getName();
            File manifestFile = new File(file, "manifest.json");
            ProjectInfo info;
            if(!manifestFile.exists()) {
               // A folder without a manifest is still listed but marked incomplete, with no model,
               // time 0 and no thumbnail, so it stays visible instead of disappearing.
               info = new ProjectInfo(name, null, 0L, null, false);
            } else {
               try {
                  ProjectManifest manifest = DataUtils.parseManifest(readFile(manifestFile));
                  // A project is complete only when its background and every layer file exist
                  boolean complete = manifest.backgroundFile == null
                          || new File(file, manifest.backgroundFile).exists();
                  if(complete) {
                     // The loop stops at the first missing layer file, so a project missing one
                     // layer among ten is reported incomplete after that single check.
                     Iterator iterator = manifest.layers.iterator();
                     while(complete && iterator.hasNext()) {
                        LayerEntry entry = (LayerEntry) iterator.next();
                        complete = new File(file, entry.fileName).exists();
                     }
                  }

                  if(complete) {
                     // The thumbnail path is only given when thumb.jpg exists, because
                     // buildManifest skips it when the canvas has no size or drawing fails.
                     File thumbFile = new File(file, "thumb.jpg");
                     info = new ProjectInfo(name, manifest.model, manifest.modifiedAt,
                             thumbFile.exists() ? thumbFile.getAbsolutePath() : null, true);
                  } else {
                     info = new ProjectInfo(name, null, 0L, null, false);
                  }
               } catch (ProjectReadException e) {
                  info = new ProjectInfo(name, null, 0L, null, false);
               }
            }

            projects.add(info);
         }
      }

      Collections.sort(projects, PROJECT_ORDER);
      return projects;
   }

   // Mixes the state words in place; both arrays are ignored
   @Override
   public void accept(byte[] input, byte[] output) {
      // Each local such as t0 or e0 copies a field before anything in this method writes to it, so
      // later steps that use the local see the value from the start of the call.
      MixState state = (MixState) this.delegate;
      int t0 = state.G1;
      int e0 = state.e0;
      int t1 = ~e0;
      int t2 = state.O0;
      state.G1 = t0 & t1 ^ t2;
      int t3 = ~t2;
      int k = state.k;
      int t4 = k & t3 ^ t2;
      int t5 = state.A0;
      // state.O is read and replaced in one expression, so its new value depends on its old one;
      // the same read-and-replace pattern recurs below for l, j, r2, X, J, v, c2, H1, f0, p, z, b,
      // L, a0 and k0.
      int t6 = state.O = ~state.R0 & t5 ^ state.h ^ state.O;
      int t7 = ~t5;
      int t8 = state.s2 & t7;
      // y2 holds the old state.y2 here; the field is replaced only after t63 has used this old
      // value, so moving that write above this read would change every value that depends on t63.
      int y2 = state.y2;
      int t9 = t8 ^ y2 ^ state.E;
      int t10 = state.T0;
      int t11 = t9 | t10;
      int h0 = state.h0;
      int t12 = h0 ^ t11;
      int t13 = state.M;
      int t14 = t13 ^ (t9 | t13);
      int t15 = state.U;
      int t16 = ~t14 & t15;
      int t17 = state.E0;
      int t18 = ~(t17 ^ t9) & t15;
      int x1 = state.x1;
      int t19 = ~t9;
      int t20 = x1 & t19;
      int t21 = t15 & t20;
      int t22 = h0 ^ t9;
      int t23 = state.X1;
      int t24 = t23 & t19;
      int t25 = t15 & (t23 ^ t24);
      int t26 = t17 ^ t24;
      int t27 = state.g1 & t19;
      int t28 = state.a1 ^ t27;
      int t29 = t13 & t19 ^ t16 ^ state.k1;
      int t30 = t17 ^ t11;
      int t31 = state.h2 | t9;
      int t32 = state.p0 ^ t31;
      int n = state.n;
      int t33 = t9 | n;
      int t34 = state.A1 | t9;
      int t35 = state.J0 ^ t34;
      int a = state.a;
      int t36 = a & t19;
      int u2 = state.u2;
      int t37 = u2 ^ t36;
      int t38 = n ^ ~t33 & t15;
      int t39 = n & t19;
      int t40 = h0 & t19;
      int t41 = t23 ^ t11;
      int t42 = state.f1 & t19;
      int t44 = state.o2 ^ t42;
      int t45 = state.j1 & t19;
      int t46 = state.F2 ^ t45;
      int t47 = ~t37 & t15;
      int k0 = state.k0;
      int t48 = ~k0;
      int c0 = state.c0;
      int t49 = t37 ^ (t10 ^ t40 | t15);
      int t50 = t22 ^ t15 & (x1 ^ t39);
      int t51 = a ^ (t9 | a);
      int j0 = state.j0;
      // t52 becomes the new R0 and also feeds later steps such as t178 and t215, so its local
      // copy, not a fresh read of state.R0, carries the updated value forward.
      int t52 = t29 ^ c0 & ~((k0 | t33 ^ ~t51 & t15) ^ (t12 ^ t18)) ^ j0;
      state.R0 = t52;
      int t53 = t51 & t15;
      int t54 = state.J2 | t9;
      int t55 = state.I ^ t54;
      int t56 = state.O1 & t19;
      int t57 = state.I2 ^ t56;
      int t58 = state.Y1 | t9;
      int t59 = state.N1 ^ t58;
      int t60 = state.l = t30 ^ t15 & (u2 ^ t9) ^ (k0 | (t23 ^ t17 & t19) & ~t15 ^ t10)
              ^ c0 & (t38 ^ (t26 ^ t15 & (a ^ t36)) & t48) ^ state.l;
      int t61 = state.j ^= t50 ^ (k0 | t40 ^ t47) ^ c0 & ~(t14 ^ t25 ^ (t20 ^ t53) & t48);
      int t62 = state.r2 = t49 ^ (k0 | h0 ^ t36 ^ t15 & (h0 ^ t39)) ^ c0 & (t26 ^ t21 ^ (k0 | t41 ^ t53)) ^ state.r2;
      int t63 = y2 ^ state.a2 & t5 ^ state.v0;
      int t64 = t2 & t63;
      // Fields replaced from here on were all read into locals above, so their new values do not
      // feed back into earlier expressions within this call.
      state.y2 = e0 & t64 ^ t64;
      int t65 = t4 ^ e0 & (k & t64);
      int t66 = ~t64 & t63;
      int t67 = state.Y;
      int t68 = t2 ^ k & ~t66;
      int t69 = k & (t63 & t3);
      state.U0 = t68 ^ (e0 | t69);
      int t70 = t69 & t1;
      int t71 = t63 | t2;
      int t72 = ~t67;
      state.F2 = t71 ^ (t64 ^ k & t63) & t1;
      int t73 = t4 & t1;
      int t74 = e0 & ~(k & t71);
      int t75 = ~t63;
      int t76 = t71 & t75;
      int t77 = t2 ^ k & ~t71;
      int t78 = t71 ^ k & ~t76;
      state.E0 = t68 ^ e0 & ~t78;
      int t79 = t63 ^ t69;
      state.N1 = t79 ^ e0 & t78;
      int t80 = t2 ^ t63;
      int t81 = t80 ^ k;
      int t82 = t2 & t75;
      int t83 = t82 & t1;
      int t84 = t63 & t72;
      state.I2 = t66 ^ t83;
      int t85 = (t82 ^ k & t80) & t1;
      int t86 = t4 ^ t83;
      int t87 = t64 ^ k & t82;
      state.a2 = t87 ^ t87 & t1;
      int t88 = ~state.z0 & t5;
      int t89 = (e0 | t76 ^ k) ^ t64;
      int t90 = state.Y0 ^ t88 ^ state.m;
      int t91 = ~(t7 & state.M1 ^ state.G0) & state.N ^ state.t1;
      int t92 = state.F;
      int t93 = state.o0 ^ (t91 | t92) ^ state.i;
      // state.i is overwritten with t93, whose own expression used the old state.i; t93 then
      // drives t95 through t97 and many terms after them.
      state.i = t93;
      int t94 = state.G;
      int t95 = t93 | t94;
      int t96 = ~t93;
      int t97 = t94 & t96;
      int y = state.y;
      int t98 = t94 ^ t95;
      int t99 = state.C ^ state.P ^ state.b0;
      int t100 = ~y;
      int t101 = state.e2 | t99;
      int t102 = state.Q1 ^ t101;
      int t103 = state.F0;
      int t104 = ~t99;
      int t105 = t102 ^ (state.B2 ^ t103 & t104 | j0) ^ state.e;
      state.e = t105;
      int t106 = t63 ^ t105;
      int t107 = t67 | t106;
      int t108 = t106 & t3;
      int t109 = t106 ^ t84 | t2;
      int t110 = t105 & t72;
      int u = state.u;
      int t111 = t105 & u;
      int t112 = state.B1;
      int t113 = t112 & t111;
      int t114 = ~(t105 ^ t113);
      int t115 = ~t105;
      int t116 = u & t115;
      int t117 = t112 & ~(~t116 & u);
      int t118 = t63 & t115;
      int t119 = t118 & t72;
      int t120 = (t118 ^ t106 & t72) & t3;
      int t121 = t67 | t105;
      int t122 = t63 | t105;
      int t123 = (t122 ^ t67) & t3;
      int t124 = t67 | t122;
      int t125 = t2 & (t63 ^ t124);
      int t126 = t122 & t115;
      int t127 = (t126 ^ t107) & t3;
      int t128 = state.K1;
      int t129 = t106 ^ t121;
      int t130 = t111 ^ t90 & (t116 ^ t117);
      int t131 = t90 & t114;
      int t132 = t122 & t72;
      int t133 = t63 ^ t132;
      int t134 = t122 ^ t119;
      int t135 = ~((t105 ^ (t67 | t126)) & t3) & t128;
      int t136 = t134 ^ state.P1;
      int t137 = state.Z0;
      int t138 = (t134 ^ t120 ^ ~(t106 ^ t132) & t128) & t137;
      int t139 = ~(t105 ^ t110 ^ t108) & t128;
      int t140 = t105 & ~u;
      int t141 = u | t140;
      int t142 = t112 & t141;
      int t143 = u | t105;
      int t144 = t112 & ~t143;
      int t145 = t105 ^ u;
      int t146 = t112 & t145;
      int s = state.s;
      int t147 = ~s;
      int t148 = t90 & ~t145;
      int t149 = t140 ^ t142;
      int t150 = t149 ^ t90 & (u ^ t142) ^ (t141 ^ t113 ^ t148) & t147;
      int t151 = t130 ^ (s | t144 ^ t148);
      int t152 = t149 ^ t90 & ~(t116 ^ t144) ^ (u ^ t144 ^ t90 & ~(u ^ t146)) & t147;
      int t153 = t152 ^ (t151 | t128) ^ t5;
      state.A0 = t153;
      int t154 = t152 ^ t128 & t151 ^ t99;
      state.f2 = t154;
      int t155 = state.X;
      int t156 = t145 ^ t112 ^ t131 ^ (s | t143 ^ t142 ^ t90 & (t105 ^ t146));
      int t157 = t156 ^ ~t150 & t128 ^ t155;
      state.X = t157;
      int t158 = state.J = t156 ^ t150 & ~t128 ^ state.J;
      int f = state.f;
      int t159 = ~f;
      int t160 = t158 & t159;
      state.Q1 = f ^ t160;
      int t161 = t158 & f;
      state.Q = f ^ t161;
      int t162 = t105 ^ t121;
      int t163 = t129 ^ (t2 | t110) ^ t128 ^ t138 ^ state.v;
      state.v = t163;
      int t164 = f | t163;
      int t165 = ~t163;
      int t166 = f & t163;
      int t167 = f ^ t163;
      int t168 = f & t165;
      int t169 = t105 & t75;
      int t170 = t106 ^ t169 & t72;
      int t171 = t105 & t63;
      int t172 = t105 & ~t171;
      int t173 = t67 | t172;
      int c2 = state.c2;
      int t174 = t98 & t100;
      int t175 = t93 & t100;
      int t176 = state.c2 = t170 ^ t123 ^ t128 & ~(t162 ^ (t105 ^ t173 | t2)) ^ t137 & ~(t67 ^ (t169 ^ t124 | t2) ^ t139)
              ^ c2;
      int t177 = state.H1 ^ (t133 ^ (t2 | t106 ^ t173) ^ t128 & (t170 ^ t109)
              ^ t137 & ~(t171 ^ t127 ^ t128 & ~(t106 ^ t110 ^ (t2 | t172))));
      state.H1 = t177;
      int t178 = t52 | t177;
      int x = state.x;
      int t179 = ~x;
      int t180 = t136 ^ t135 ^ t137 & ~(t125 ^ t128 & (t124 ^ (t2 | t171))) ^ state.f0;
      state.f0 = t180;
      int t181 = ~t180 & t157;
      int t182 = t99 | state.n2;
      int t183 = state.X0 ^ t182;
      int t184 = t99 | state.s0;
      int t185 = state.c ^ t184 | j0;
      int t186 = t99 | state.F1;
      int t187 = state.l2 ^ t186;
      int t188 = state.A2 & t104;
      int t189 = state.C1 ^ t188 ^ t183 & ~j0 ^ state.q;
      state.q = t189;
      int t190 = t94 | t189;
      int t191 = t190 ^ t93;
      int t192 = ~t94;
      int t193 = t189 & t192;
      int t194 = ~t193 & t189;
      int t195 = a & (t98 ^ (y | t194 ^ t97));
      int t196 = a & (t193 ^ t93 ^ t174);
      int t197 = y | (t93 | t193);
      int t198 = t94 ^ t189;
      int t199 = t198 & t96;
      int t200 = t193 ^ t199;
      int t201 = t94 & t189;
      int t202 = t201 ^ t95;
      int t203 = t94 & ~t189;
      int t204 = t189 | t203;
      int t205 = t203 & t96;
      int t206 = t93 ^ y & ~(t190 ^ t205);
      int t207 = state.u0 ^ (t191 ^ t204 & t100 ^ a & ~(t198 ^ t174) ^ (k0 | t203 ^ t205 ^ t201 & t96 & t100 ^ a & t203));
      state.u0 = t207;
      int t208 = t203 ^ t93;
      int t209 = state.I1 = t208 ^ (y | t198 ^ t199) ^ t196 ^ (t94 ^ t200 & t100 ^ a & (t208 ^ t202 & y)) & t48 ^ state.I1;
      int t210 = t198 ^ t175 ^ a & ~(t208 ^ (y | t202));
      int t211 = t210 ^ (t204 & t96 ^ t194 ^ t197 ^ t195) & t48 ^ t92;
      state.F = t211;
      int t212 = t180 & ~t207;
      int t213 = t177 & t211;
      int t214 = t180 & t207;
      int t215 = ~t52;
      int t216 = t177 ^ t211;
      int t217 = t216 ^ t52;
      int t218 = t52 | t216;
      int t219 = x | t211 ^ t218;
      int t220 = ~t213;
      int t221 = t176 | t211;
      // P, A2, d2 and z2 all get the same value t221, and A2's old value was already used in t188
      // above.
      state.P = t221;
      state.A2 = t221;
      int t222 = t177 | t211;
      int t223 = t52 | t222;
      int t224 = ~t211;
      int t225 = t52 | t222 & t224;
      state.d2 = t221;
      int t226 = t211 & ~t177;
      int t227 = t226 & t215;
      int t228 = t226 ^ t227;
      int t229 = t228 & t179;
      state.z2 = t221;
      int t230 = t177 & t224;
      int t231 = t230 & t215;
      int t232 = t210 ^ k0 & ~(t206 ^ a & (t200 ^ (y | t203))) ^ state.B;
      state.B = t232;
      int t233 = x | t226 ^ t218;
      int t234 = t232 | t158;
      int t235 = (t177 ^ t231) & t179;
      int d = state.d;
      // p0 and o2 are both masked by t60, the new value of state.l computed earlier in this call.
      state.p0 = t60 & ~(t158 ^ t234 | d);
      int t236 = t158 & ~t232;
      state.o2 = t60 & ~(~d & t236);
      // G0 and c both get t234; the old c was already used in t185 above.
      state.G0 = t234;
      state.c = t234;
      state.o0 = (t158 ^ t232) & d;
      state.R = t236;
      int t237 = state.r1 & t104 ^ state.I0 ^ t185 ^ state.w;
      state.w = t237;
      int t238 = t44 ^ ~t28 & t237 ^ state.g2;
      state.g2 = t238;
      state.g1 = t154 | t238;
      int t239 = state.H ^ (t35 ^ t237 & t57);
      state.H = t239;
      int t240 = ~t239;
      int t241 = t239 | t207;
      int t242 = t207 & t240 & t157;
      int t243 = ~(t180 & t240) & t157;
      int r = state.r;
      int t244 = r | t239;
      int t245 = ~t167;
      int t246 = t239 ^ t207;
      int t247 = ~r;
      int t248 = t246 ^ t214 ^ t157;
      int t249 = t239 & t207;
      int t250 = ~t249;
      int t251 = t207 & t250;
      int t252 = (t239 ^ ~(t251 ^ t180 & t246) & t157) & d;
      int t253 = t251 ^ t214;
      int t254 = t180 & ~t251;
      int t255 = ~t157;
      int t256 = t157 | t253;
      int t257 = t157 & ~(t251 ^ t180);
      int t258 = t249 ^ t180;
      int t259 = t241 ^ t180 & ~t246 ^ t157 & ~t258;
      int t260 = d & t259;
      int t261 = ~t259 & d;
      int t262 = t180 & t249;
      int t263 = t249 ^ t262;
      int t264 = ~(t263 ^ t157 & ~t253) & d;
      int t265 = t249 ^ t212;
      int t266 = t157 & t265;
      int t267 = d & (t241 ^ t266);
      int t268 = t157 | t265;
      int t269 = t180 & t250;
      int t270 = d & (t269 ^ t243);
      int t271 = ~(t263 ^ t181) & d;
      state.d0 = t59 ^ t237 & ~t46 ^ state.d0;
      int t272 = state.Z;
      int t273 = t79 ^ t74;
      int t274 = t77 ^ t85;
      int t275 = t81 ^ t73;
      int t276 = t79 ^ t70;
      int t277 = t68 ^ t70;
      int t278 = t32 ^ t237 & ~t55 ^ t272;
      state.Z = t278;
      int t279 = ~(t251 ^ t269 ^ t266) & d;
      int t280 = ~t278;
      // J2 and the fields that follow are built only from t158, t278 and f, so they can be
      // reordered among themselves without changing any result.
      int t281 = state.J2 = t158 & t280;
      int t282 = f | t278;
      state.m1 = t282 ^ t158;
      state.K0 = f ^ t158 & t278;
      int t283 = t278 ^ f;
      state.o1 = t283;
      int t284 = t158 & t283;
      state.n2 = t278 ^ t284;
      state.r1 = t278 ^ t158 & ~t283;
      int t285 = t278 & t159;
      state.y1 = t285 ^ t161;
      state.T1 = t285 ^ t284;
      state.A1 = t158 & t285 ^ t285;
      state.Y1 = t285 ^ t158 & ~t282;
      int t286 = f & t280;
      int t287 = ~t286;
      int t288 = t158 & t287;
      state.z0 = f ^ t288;
      state.W0 = t286 ^ t160;
      state.t2 = t288;
      int t289 = f & t287;
      state.M0 = t289;
      int t290 = t158 & ~t289;
      state.W1 = t286 ^ t290;
      state.p1 = t290;
      state.V = t278 ^ t290;
      state.p2 = t282 ^ t290;
      state.h2 = t289 ^ t281;
      state.j1 = f ^ t158 & t286;
      state.z1 = t286 ^ t288;
      int t291 = t187 ^ ((t99 | state.L0) ^ state.S0 | j0) ^ state.Q0;
      state.Q0 = t291;
      int t292 = state.D;
      int t293 = ~t292;
      state.X1 = (t276 ^ t89 & t291) & t293;
      state.V1 = t275 ^ ~t277 & t291;
      int t294 = t94 | t291;
      int t295 = t291 & t100;
      int t296 = t295 & t192;
      int t297 = t6 & (t295 ^ t296 ^ t295 & t1);
      int t298 = e0 & (~t295 & t291 ^ t294);
      int t299 = t294 & t1;
      int t300 = t291 | e0;
      int t301 = y ^ t291;
      int t302 = t6 & ~(t301 ^ (t94 | t301) ^ t300);
      int t303 = t301 & t1;
      state.b0 = t301 ^ t296 ^ e0 ^ t6 & (t294 ^ e0 & ~(y ^ t301 & t192));
      int t304 = t241 ^ t262;
      int t305 = t211 & t220;
      int t306 = t213 & t215;
      int t307 = t304 ^ t256 ^ t252;
      int t308 = t265 ^ t253 & t255 ^ t264;
      int t309 = t239 ^ t244;
      int t310 = t230 ^ t227;
      int t311 = t213 ^ t231;
      int t312 = t213 ^ t225;
      int t313 = t274 & t291 ^ t273;
      int t314 = t211 ^ t223;
      int t315 = t213 ^ t222 & t215;
      int t316 = t222 ^ t223;
      int t317 = t216 ^ t306;
      int t318 = t178 & t179;
      int t319 = state.W;
      int t320 = t319 | t301 ^ t298 ^ t297;
      int t321 = y & ~t291;
      int t322 = (state.t0 ^ t321) & t1;
      int t323 = t94 | t321;
      int t324 = t321 & t192;
      int t325 = ~t319;
      int t326 = t301 ^ t94 ^ (e0 | t321 ^ t324) ^ t6 & (t323 ^ t322) ^ (t321 ^ e0 & ~t321 ^ t6 & ~t323) & t325 ^ state.p;
      state.p = t326;
      int t327 = t305 ^ t306;
      state.l2 = t311 ^ (t326 | t327) ^ t233;
      int t328 = ~t326;
      state.g0 = t315 ^ (t218 | t326) ^ t235;
      state.C1 = t225 ^ t316 & t328 ^ t219;
      state.h = t217 ^ t326 & ~t314 ^ t318;
      state.Y0 = (x | t310 ^ (t217 | t326)) ^ (t316 ^ t326 & ~t317);
      state.Z1 = t217 ^ t312 & t328 ^ (t315 ^ t326 & ~t178) & t179;
      state.X0 = t312 ^ t326 & t216 ^ (x | t326 & t211 ^ t327);
      state.l1 = t228 ^ t326 & t228 ^ t229;
      int t329 = y | t291;
      int t330 = t6 & ~(t329 ^ t324 ^ t299);
      int t331 = e0 & ~(t94 | t329);
      int t332 = t313 ^ (t65 ^ t291 & ~t86) & t293 ^ state.z;
      state.z = t332;
      int t333 = t308 ^ ~t307 & t332 ^ t292;
      state.c1 = t333;
      int t334 = t309 & t332;
      int t335 = t291 ^ (e0 | t321) ^ t302;
      int t336 = t329 ^ t94 ^ t303;
      int t337 = t239 & t247;
      int t338 = t248 ^ t270 ^ ~(t265 ^ t268 ^ t267) & t332 ^ a;
      state.a = t338;
      int t339 = ~t332;
      int t340 = t61 & ~(t239 ^ t309 & t339);
      state.o ^= t332 & ~(t263 ^ t261) ^ (t304 ^ t258 & t255 ^ t260);
      // B1 is overwritten here after its old value, held in t112, has fed all the u-based terms
      // above.
      int t341 = state.B1 = t332 & ~(t251 ^ t254 ^ t242 ^ t271) ^ (t304 ^ t257 ^ t279) ^ t112;
      int t342 = t332 & ~t337;
      int t343 = t301 ^ (t291 | t321) & t192 ^ t300 ^ t330 ^ t320 ^ state.b;
      state.b = t343;
      int t344 = t343 & t239;
      int t345 = r | t344;
      int t346 = t344 ^ r;
      int t347 = (t332 & ~t346 ^ t343) & t61;
      int t348 = t239 & ~t344;
      int t349 = t332 | t346;
      int t350 = t343 & t240;
      int t351 = t239 | t343;
      int t352 = r | t351;
      int t353 = t343 ^ t239;
      state.I0 = t61 & ~(t348 ^ t348 & t339) ^ (t351 ^ (r | t353) ^ t342) ^ t153 & (t352 ^ t334 ^ t340) ^ t6;
      int t354 = t353 ^ r;
      int t355 = (t343 ^ t352) & t339 ^ t354 ^ t61 & ~(t332 & ~t348 ^ t343);
      int t356 = ((t332 | t343 ^ t351 & t247) ^ t61 & ~(t353 & t247 ^ t348 ^ t332 & ~t244)) & ~t153 ^ t355 ^ t63;
      state.v0 = t356;
      int t357 = t333 & t356;
      int t358 = ~(t61 & ~(t337 ^ t348 ^ (t350 ^ t337) & t332) ^ (t332 & ~(t353 ^ (r | t351 & t240)) ^ t354)) & t153
              ^ t355 ^ t9;
      state.E = t358;
      int t359 = t238 & t245;
      int t360 = t163 & t159;
      int t361 = t338 | t358;
      state.d1 = t361;
      int t362 = t338 ^ t358;
      int t363 = ~t338;
      int t364 = t358 & t363;
      state.T0 = t364;
      int t365 = t338 & ~t358;
      state.n1 = t365;
      int t366 = state.O1 = t338 & t358;
      state.m = t239 & ~t343 ^ t345 ^ t332 ^ t347 ^ ~(t239 ^ t350 & t247 & t332 ^ t61 & ~(t354 ^ t349)) & t153 ^ t90;
      int t367 = y & t291;
      int t368 = t367 & t192;
      int t369 = t336 ^ t6 & ~(t291 ^ (y ^ t368 | e0)) ^ t335 & t325 ^ state.L;
      state.L = t369;
      int t370 = ~t364;
      int t371 = t369 | t238;
      state.j0 = ~t154 & t371;
      int t372 = ~t369;
      state.M1 = t238 & t372;
      int t373 = t369 | t166;
      state.B0 = t238 ^ t371;
      int t374 = t167 & t372;
      state.x2 = t371;
      int t375 = t168 ^ t164 & t372;
      int t376 = t163 ^ t374;
      int t377 = t238 & t376;
      int t378 = t166 & t372;
      int t379 = ~(t163 ^ t378) & t238;
      int t380 = ~t62;
      int t381 = t164 ^ ~t378 & t238 ^ t209 & (t359 ^ t375);
      int t382 = t62 & ~t381;
      int t383 = t376 ^ (t166 ^ (t369 | t164)) & ~t238 ^ t209 & (t163 ^ t373 ^ t359);
      int a0 = state.a0;
      int t384 = t375 ^ (t238 | t374) ^ t209 & ~(t167 ^ t374 ^ t377);
      // a0 is updated inside the expression that also sets s2, so s2 is the new a0 masked by t341
      // rather than the old one.
      state.s2 = (state.a0 = t384 ^ (t383 | t62) ^ a0) & t341;
      int t385 = state.k0 = t62 & t383 ^ t384 ^ k0;
      int t386 = t358 & t370;
      int t387 = t358 | t365;
      int t388 = t385 & t365;
      state.f1 = t362 ^ t388;
      int t389 = state.H0 = t385 & ~t361;
      state.L0 = t385 & ~t365 ^ t361;
      int t390 = t381 & t380;
      int t391 = t360 ^ t373 ^ t379;
      int t392 = t164 & t165;
      state.P1 = t387 ^ t389;
      int t393 = t385 & t387;
      state.K = t338 ^ t393;
      state.I = t387 ^ t385 & ~t362;
      state.k1 = t362 ^ t393;
      int t394 = t385 & ~t386;
      state.u2 = t358 ^ t394;
      state.S0 = t385 & t338;
      state.k2 = t358 ^ t385 & t363;
      state.e1 = t362 ^ t385 & t370;
      state.v1 = t385 & t358;
      int t395 = t385 & t366;
      state.D0 = t387 ^ t395;
      state.V0 = t393;
      state.i1 = t365 ^ t394;
      state.F0 = t364 ^ t385 & t364;
      state.t1 = t388;
      state.x1 = t358 ^ t385;
      state.m2 = t358 ^ t395;
      int t396 = t209 & ~(t392 ^ t378 ^ t377) ^ t391;
      state.s0 = t396 ^ t382 ^ t319;
      int t397 = t396 ^ t390 ^ t2;
      state.O0 = t397;
      int t398 = ~t397;
      // F1 is set to t356 & t398 first, and that same value masked by t333 becomes A.
      state.A = (state.F1 = t356 & t398) & t333;
      int t399 = state.h0 = t333 & t397;
      int t400 = t398 & t333;
      int t401 = t397 & t356 & t333;
      int t402 = t356 ^ t397;
      state.B2 = t402;
      state.C = t399 ^ t402;
      state.b2 = ~t402 & t333 ^ t397;
      state.q0 = t402 ^ t357;
      state.x0 = t402 ^ t401;
      state.t0 = t397 ^ t400;
      int t403 = ~t356 & t397;
      state.E1 = t403;
      int t404 = ~t403;
      state.a1 = t333 & t404 ^ t397;
      state.e2 = t401 ^ t403;
      state.n = t403 ^ t400;
      // v2 is assigned inside this expression, and H2 is that new v2 XORed with t403.
      state.H2 = (state.v2 = ~(t397 & t404) & t333) ^ t403;
      int t405 = t333 & t403;
      state.E2 = t356 ^ t405;
      state.w1 = t405;
      state.C0 = t403 ^ t333;
      state.m0 = (t397 | t356) ^ t400;
      // q1, q2 and J0 come from y and t291, which were computed midway through the method and are
      // not changed later.
      state.q1 = t368;
      state.q2 = t367 ^ t331;
      state.J0 = t367 & t1;
   }

   /**
    * Looks up manifest.json inside the named project's folder; a missing manifest throws
    * ProjectReadException before any read is tried, and parse failures come from
    * DataUtils.parseManifest.
    */
   public ProjectManifest readManifest(String projectName) throws ProjectReadException {
      File manifestFile = new File(new File((File) this.delegate, projectName), "manifest.json");
      if(!manifestFile.exists()) {
         throw new ProjectReadException(TextUtil.join("No manifest for project ", projectName));
      } else {
         return DataUtils.parseManifest(readFile(manifestFile));
      }
   }

   /**
    * Swaps a staged folder into place in three renames: delete any stale backup, move the current
    * project to name.previous.tmp, then move staged onto target. If the final rename fails, the
    * backup is moved back so the old version survives, and the result of that restore is not
    * checked.
    */
   public void replaceProject(File staged, File target, String name) throws ProjectWriteException {
      File previous = new File((File) this.delegate, name + ".previous.tmp");
      deleteRecursively(previous);
      boolean exists = target.exists();
      // When no project exists yet there is nothing to archive, and the staged folder is simply
      // renamed onto the target.
      if(exists && !target.renameTo(previous)) {
         throw new ProjectWriteException(TextUtil.join("Could not archive the previous version of project ", name));
      } else if(!staged.renameTo(target)) {
         if(exists) {
            previous.renameTo(target);
         }

         throw new ProjectWriteException(TextUtil.join("Could not store project ", name));
      } else {
         // The backup is removed only after the new version is in place; its .tmp suffix keeps it
         // out of listProjects in the meantime.
         deleteRecursively(previous);
      }
   }

   @Override
   public String toString() {
      switch(this.kind) {
         case 10:
            // Only kind 10 prints its delegate in this labelled form; every other kind uses
            // Object.toString.
            return "NodePoint{values=" + this.delegate + "}";
         default:
            return super.toString();
      }
   }

   /**
    * Writes every file into a fresh name.tmp folder, then swaps it in with replaceProject, so a
    * failed save leaves the previous version intact. Any leftover work folder from an earlier
    * failed save is deleted first, which also lets mkdirs succeed.
    */
   public void writeProject(String name, ProjectSnapshot snapshot, String model, long createdAt, long modifiedAt) throws ProjectWriteException {
      File projectsDir = (File) this.delegate;
      File workDir = new File(projectsDir, name + ".tmp");
      deleteRecursively(workDir);
      if(!workDir.mkdirs()) {
         throw new ProjectWriteException(TextUtil.join("Could not create working directory for project ", name));
      }

      try {
         // buildManifest writes the images into workDir, and the manifest it returns lists their
         // names relative to the folder, which stays valid after the folder is renamed.
         ProjectManifest manifest = this.buildManifest(workDir, name, snapshot, model, createdAt, modifiedAt);
         writeFile(new File(workDir, "manifest.json"), DataUtils.encodeManifest(manifest));
         this.replaceProject(workDir, new File(projectsDir, name), name);
      } catch (ProjectReadException e) {
         deleteRecursively(workDir);
         throw new ProjectWriteException(TextUtil.join("Could not encode project ", name), e);
      } catch (ProjectWriteException e) {
         deleteRecursively(workDir);
         throw e;
      }
   }

   /**
    * Writes the background, a thumbnail and one PNG per layer into dir, then returns a manifest
    * listing those file names along with the canvas size and style. Bitmap write failures
    * propagate as ProjectWriteException.
    */
   public ProjectManifest buildManifest(File dir, String name, ProjectSnapshot snapshot, String model, long createdAt, long modifiedAt) throws ProjectWriteException {
      Bitmap background = snapshot.background;
      List layers = snapshot.layers;
      Bitmap thumbnail = null;
      String backgroundFile;
      if(background != null) {
         // PNG is lossless, so the quality 100 argument has no effect on the stored pixels.
         BitmapFiles.write(background, new File(dir, "bg.png"), Bitmap.CompressFormat.PNG, 100);
         backgroundFile = "bg.png";
      } else {
         backgroundFile = null;
      }

      ImageLoadTask editorState = snapshot.editorState;
      ArrayList items = (ArrayList) editorState.source;
      Bitmap base = (Bitmap) editorState.payload;
      int width = editorState.reqWidth;
      int height = editorState.reqHeight;
      if(width > 0 && height > 0) {
         // The thumbnail's longer side becomes 512 px, and images are never scaled up: 2048x1536
         // gives scale 0.25 and 512x384, while 300x200 gives 1.7, capped to 1, so 300x200.
         float scale = 512.0F / Math.max(width, height);
         if(scale > 1.0F) {
            scale = 1.0F;
         }

         // Math.max keeps each side at least 1 px, because createBitmap rejects zero: 4000x3
         // scales the height to 0.384, which rounds to 0 and becomes 1.
         int thumbWidth = Math.max(1, Math.round(width * scale));
         int thumbHeight = Math.max(1, Math.round(height * scale));
         Bitmap canvasBitmap;
         try {
            canvasBitmap = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
         } catch (OutOfMemoryError e) {
            canvasBitmap = null;
         }

         // Without memory for the thumbnail the project is saved without one
         if(canvasBitmap != null) {
            try {
               Canvas canvas = new Canvas(canvasBitmap);
               canvas.drawColor(ProjectDefaults.backgroundColor);
               if(base != null && !base.isRecycled()) {
                  // The base image is stretched over the whole thumbnail; the canvas is then
                  // scaled so layers draw using full-size coordinates and shrink to match.
                  canvas.drawBitmap(base, null, new Rect(0, 0, thumbWidth, thumbHeight), null);
               }

               canvas.scale(scale, scale);
               int count = items.size();
               int index = 0;
               while(index < count) {
                  Object item = items.get(index);
                  index++;
                  Layer layer = (Layer) item;
                  if(layer.isShown()) {
                     // Editable layers whose bitmap is null or recycled are skipped instead of
                     // drawn, so one discarded image does not abort the thumbnail.
                     if(layer instanceof EditableLayer) {
                        Bitmap layerBitmap = ((ImageLayer) layer).bitmap;
                        if(layerBitmap == null || layerBitmap.isRecycled()) {
                           continue;
                        }
                     }

                     layer.draw(canvas);
                  }
               }

               thumbnail = canvasBitmap;
            } catch (OutOfMemoryError | RuntimeException e) {
               canvasBitmap.recycle();
            }
         }
      }

      if(thumbnail != null) {
         try {
            BitmapFiles.write(thumbnail, new File(dir, "thumb.jpg"), Bitmap.CompressFormat.JPEG, 85);
         } finally {
            thumbnail.recycle();
         }
      }

      ArrayList entries = new ArrayList<>(layers.size());
      for(int index = 0; index < layers.size(); index++) {
         LayerData layer = (LayerData) layers.get(index);
         // Layer files are named from "layer_", the list index and ".png", so their order on disk
         // and in the manifest follows the snapshot's layer order.
         String fileName = TextUtil.joinNumber("layer_", index, ".png");
         BitmapFiles.write(layer.bitmap, new File(dir, fileName), Bitmap.CompressFormat.PNG, 100);
         LayerEntry entry = layer.entry;
         // Every field of the original entry is copied except the file name, which is replaced by
         // the one just written, so the manifest points at files inside this project folder.
         entries.add(new LayerEntry(fileName, entry.x, entry.y, entry.scale, entry.rotation, entry.tilt, entry.skewX,
                 entry.skewY, entry.flipX, entry.flipY, entry.alpha, entry.visible, entry.active, entry.copies,
                 entry.copyStep, entry.copiesPending, entry.sourceUri, entry.sourceName, entry.tolerance));
      }

      return new ProjectManifest(name, model, createdAt, modifiedAt, snapshot.canvasWidth, snapshot.canvasHeight,
              backgroundFile, snapshot.backgroundStyle, entries);
   }

   /**
    * Keys the map by the event's first key. An event with an empty key array is ignored, and a
    * later event with the same first key never replaces the one stored first.
    */
   public void addEntry(StatEvent statEvent) {
      long[] keys = statEvent.keys;
      if(keys.length > 0) {
         Map entries = (LinkedHashMap) this.delegate;
         if(!entries.containsKey(keys[0])) {
            entries.put(keys[0], statEvent);
         }
      }
   }

   /**
    * Concatenates the values, starts, ends and keys of every stored event, in insertion order,
    * into one combined StatEvent; with no stored events all four arrays are empty.
    */
   public StatEvent buildArrays() {
      ArrayList valueArrays = new ArrayList<>();
      ArrayList startArrays = new ArrayList<>();
      ArrayList endArrays = new ArrayList<>();
      ArrayList keyArrays = new ArrayList<>();
      for(StatEvent event : (Collection<StatEvent>) ((LinkedHashMap) this.delegate).values()) {
         valueArrays.add(event.values);
         startArrays.add(event.starts);
         endArrays.add(event.ends);
         keyArrays.add(event.keys);
      }

      int[][] parts = (int[][]) valueArrays.toArray(new int[valueArrays.size()][]);
      // The total is summed as a long so that overflow can be detected: the cast back to int
      // equals total only when it fits, and that comparison is passed to Checks.checkArgument.
      // Events with 2, 0 and 5 values give a total of 7.
      long total = 0L;
      for(int[] part : parts) {
         total += part.length;
      }

      int count = (int) total;
      Checks.checkArgument(total, "the total number of elements (%s) in the arrays must fit in an int", total == count);
      int[] values = new int[count];
      int offset = 0;
      for(int[] part : parts) {
         int length = part.length;
         System.arraycopy(part, 0, values, offset, length);
         offset += length;
      }

      // Starts, ends and keys are joined in the same event order as the values, so the combined
      // arrays line up event by event.
      long[] starts = DataUtils.concat((long[][]) startArrays.toArray(new long[startArrays.size()][]));
      long[] ends = DataUtils.concat((long[][]) endArrays.toArray(new long[endArrays.size()][]));
      long[] keys = DataUtils.concat((long[][]) keyArrays.toArray(new long[keyArrays.size()][]));
      return new StatEvent(values, starts, ends, keys);
   }
}
