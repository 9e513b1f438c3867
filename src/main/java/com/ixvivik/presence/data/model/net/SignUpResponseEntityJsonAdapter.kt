/*
 * Converts SignUpResponseEntity to and from a JSON object. fromJson matches each key against
 * options, reads its value through one of two Boolean adapters and records in mask0 which optional
 * keys it saw. If all six appeared it calls the primary constructor; otherwise it calls a
 * default-argument constructor, cached in constructorRef, so missing flags take their declared
 * defaults. toJson writes every field under the same keys.
 */
package com.ixvivik.presence.data.model.net

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SignUpResponseEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpResponseEntity>() {
  /**
   * Filled by the first fromJson call that needs the reflective constructor; volatile so other
   * threads see the stored reference.
   */
  @Volatile
  
  private var constructorRef: Constructor<SignUpResponseEntity>? = null
  
  /**
   * Key order sets the index that selectName returns and must match the branches in fromJson: 0 is
   * the required flag, 1 to 6 are the optional ones.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("successfully_signed_up",
      "email_invalid", "email_blank", "email_taken", "password_blank", "password_too_short",
      "password_confirmation_confirmation")
  
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(),
      "successfullySignedUp")
  
  /**
   * Shared by all six optional flags, so a JSON null is read as null instead of being rejected.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "emailInvalid")
  
  
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SignUpResponseEntity").append(')')
    }
  
  override fun fromJson(reader: JsonReader): SignUpResponseEntity {
    reader.beginObject()
    // Every bit starts set; reading optional key n clears bit n, so a bit still set afterwards
    // marks an absent property that should take its default.
    var mask0 = -1
    var successfullySignedUp: Boolean? = null
    var emailInvalid: Boolean? = null
    var emailBlank: Boolean? = null
    var emailTaken: Boolean? = null
    var passwordBlank: Boolean? = null
    var passwordTooShort: Boolean? = null
    var passwordConfirmationConfirmation: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws; a missing key is caught only after the loop.
          successfullySignedUp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "successfullySignedUp", "successfully_signed_up", reader)
        }
        1 -> {
          emailInvalid = nullableBooleanAdapter.fromJson(reader)
          // Example: reading only email_invalid turns -1 into 0xfffffffd, leaving bits 2 to 6 set.
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          emailBlank = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          emailTaken = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          passwordBlank = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          passwordTooShort = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          passwordConfirmationConfirmation = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All optional properties were present: call the primary constructor directly.
    if (mask0 == 0xffffff81.toInt()) {
      // Reached only when every optional key was read, even as null: 0xffffff81 is -1 with bits 1
      // to 6 cleared, and bit 0 is never cleared.
      return SignUpResponseEntity(
          successfullySignedUp = successfullySignedUp ?: throw Util.missingProperty(
              "successfullySignedUp", "successfully_signed_up", reader),
          emailInvalid = emailInvalid,
          emailBlank = emailBlank,
          emailTaken = emailTaken,
          passwordBlank = passwordBlank,
          passwordTooShort = passwordTooShort,
          passwordConfirmationConfirmation = passwordConfirmationConfirmation
      )
    } else {
      val localConstructor: Constructor<SignUpResponseEntity> = this.constructorRef ?:
          SignUpResponseEntity::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Set bits in mask0 make this constructor use the declared defaults, so in the earlier
      // example the five unread flags become false; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          successfullySignedUp ?: throw Util.missingProperty("successfullySignedUp",
              "successfully_signed_up", reader),
          emailInvalid,
          emailBlank,
          emailTaken,
          passwordBlank,
          passwordTooShort,
          passwordConfirmationConfirmation,
          mask0,
          null
      )
    }
  }
  
  override fun toJson(writer: JsonWriter, value_: SignUpResponseEntity?) {
    // A null entity is refused rather than written; callers wrap the adapter with nullSafe to
    // write one.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("successfully_signed_up")
    booleanAdapter.toJson(writer, value_.successfullySignedUp)
    writer.name("email_invalid")
    nullableBooleanAdapter.toJson(writer, value_.emailInvalid)
    writer.name("email_blank")
    nullableBooleanAdapter.toJson(writer, value_.emailBlank)
    writer.name("email_taken")
    nullableBooleanAdapter.toJson(writer, value_.emailTaken)
    writer.name("password_blank")
    nullableBooleanAdapter.toJson(writer, value_.passwordBlank)
    writer.name("password_too_short")
    nullableBooleanAdapter.toJson(writer, value_.passwordTooShort)
    writer.name("password_confirmation_confirmation")
    nullableBooleanAdapter.toJson(writer, value_.passwordConfirmationConfirmation)
    writer.endObject()
  }
}
