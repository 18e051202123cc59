/*
 * Asks a list of ImageHeaderParser instances, in list order, for an image's orientation or type,
 * and returns the first answer that is not -1 or UNKNOWN. The stream methods set one mark before
 * the loop and reset after every parser, wrapping the stream in MarkableInputStream when it cannot
 * mark, so each parser starts from the same first byte. The buffer method rewinds instead. A null
 * source or an empty parser list yields -1 or UNKNOWN.
 */
package com.bumptech.glide.load;

import bytes.ByteBufferUtils;
import pool.BufferPool;
import stream.MarkableInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class a_2 {

   public static int a(BufferPool pool, InputStream stream, List<ImageHeaderParser> parsers) throws IOException {
      if(stream == null) {
         return -1;
      } else {
         InputStream markable = stream;
         if(!stream.markSupported()) {
            markable = new MarkableInputStream(stream, pool);
         }

         // allow up to 5 MB to be read before the stream is reset
         markable.mark(5242880);
         int size = parsers.size();

         for(int i = 0; i < size; ++i) {
            ImageHeaderParser parser = (ImageHeaderParser)parsers.get(i);

            int orientation;
            try {
               orientation = parser.getOrientation(markable, pool);
            } finally {
               // Reset is in finally, so the stream is back at the mark after each parser, even
               // one that throws; a parser that reads header bytes and then gives -1 would
               // otherwise leave the next parser starting mid-stream.
               markable.reset();
            }

            // -1 means this parser could not tell; with parsers [P1 gives -1, P2 gives 6], P1 is
            // skipped and 6 is returned without asking later parsers.
            if(orientation != -1) {
               return orientation;
            }
         }

         return -1;
      }
   }

   public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
      if(buffer == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      } else {
         int size = parsers.size();

         for(int i = 0; i < size; ++i) {
            ImageHeaderParser parser = (ImageHeaderParser)parsers.get(i);

            ImageHeaderParser.ImageType type;
            try {
               type = parser.getType(buffer);
            } finally {
               // The buffer goes through ByteBufferUtils.rewind after each parser, even a throwing
               // one, before the next parser reads it.
               ByteBufferUtils.rewind(buffer);
            }

            if(type != ImageHeaderParser.ImageType.UNKNOWN) {
               return type;
            }
         }

         return ImageHeaderParser.ImageType.UNKNOWN;
      }
   }

   public static ImageHeaderParser.ImageType c(BufferPool pool, InputStream stream, List<ImageHeaderParser> parsers) throws IOException {
      if(stream == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      } else {
         InputStream markable = stream;
         if(!stream.markSupported()) {
            markable = new MarkableInputStream(stream, pool);
         }

         // allow up to 5 MB to be read before the stream is reset
         markable.mark(5242880);
         int size = parsers.size();

         for(int i = 0; i < size; ++i) {
            ImageHeaderParser parser = (ImageHeaderParser)parsers.get(i);

            ImageHeaderParser.ImageType type;
            try {
               type = parser.getType(markable);
            } finally {
               markable.reset();
            }

            if(type != ImageHeaderParser.ImageType.UNKNOWN) {
               return type;
            }
         }

         return ImageHeaderParser.ImageType.UNKNOWN;
      }
   }
}
