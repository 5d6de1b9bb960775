// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizer (text-recognition is not
// served by the registry). Debian's tesseract (tesseract-ocr, tesseract-ocr-eng) does the
// recognition: the image goes to it as a temporary PNG, and the words of its TSV answer come back
// grouped into the Text blocks (lines joined by newlines, with their bounding boxes) the code reads.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TextRecognizer implements Closeable {
    private static final Executor WORKER = Executors.newSingleThreadExecutor();

    TextRecognizer() {
    }

    @NonNull
    public Task<Text> process(@NonNull InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        return Tasks.call(WORKER, () -> recognise(bitmap));
    }

    private static Text recognise(Bitmap bitmap) throws IOException, InterruptedException {
        File png = File.createTempFile("ocr", ".png");
        try {
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ProcessBuilder command = new ProcessBuilder("tesseract", png.getPath(), "stdout", "-l", "eng", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // One thread: tesseract's OpenMP threads slow it down many times over on a busy machine.
            command.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = command.start();
            // Words by block, then by paragraph and line, with each block's bounds.
            Map<String, Map<String, StringBuilder>> lines = new LinkedHashMap<>();
            Map<String, Rect> bounds = new LinkedHashMap<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"))) {
                String row;
                while ((row = reader.readLine()) != null) {
                    // level page block paragraph line word left top width height confidence text
                    String[] c = row.split("\t");
                    if (c.length < 12 || !c[0].equals("5") || c[11].trim().isEmpty()) continue;
                    int left = Integer.parseInt(c[6]), top = Integer.parseInt(c[7]);
                    Rect word = new Rect(left, top, left + Integer.parseInt(c[8]), top + Integer.parseInt(c[9]));
                    StringBuilder line = lines.computeIfAbsent(c[2], k -> new LinkedHashMap<>())
                            .computeIfAbsent(c[3] + "." + c[4], k -> new StringBuilder());
                    line.append(line.length() == 0 ? "" : " ").append(c[11].trim());
                    bounds.computeIfAbsent(c[2], k -> new Rect(word)).union(word);
                }
            }
            if (process.waitFor() != 0) throw new IOException("tesseract failed");
            List<Text.TextBlock> blocks = new ArrayList<>();
            List<String> texts = new ArrayList<>();
            for (Map.Entry<String, Map<String, StringBuilder>> block : lines.entrySet()) {
                String text = String.join("\n", block.getValue().values());
                texts.add(text);
                blocks.add(new Text.TextBlock(text, bounds.get(block.getKey())));
            }
            return new Text(String.join("\n", texts), blocks);
        } finally {
            png.delete();
        }
    }

    @Override
    public void close() {
    }
}
