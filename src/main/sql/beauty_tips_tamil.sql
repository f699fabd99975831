-- Makes src/main/assets/beauty_tips_tamil.db:
-- sqlite3 src/main/assets/beauty_tips_tamil.db < src/main/sql/beauty_tips_tamil.sql
-- Top-level notes and exams have parent_id 0; type 1 is an exam, 0 a note.
CREATE TABLE notes_mcq (id INTEGER PRIMARY KEY, parent_id INTEGER, title TEXT, type INTEGER);
CREATE TABLE notes_data (parent_id INTEGER, data TEXT);
CREATE TABLE questions (id INTEGER PRIMARY KEY, parent_id INTEGER, question TEXT);
CREATE TABLE options (id INTEGER PRIMARY KEY, question_id INTEGER, option TEXT);
CREATE TABLE mcq_answers (question_id INTEGER, option_id INTEGER, explanation TEXT);
CREATE TABLE bookmarks (parent_id INTEGER, type INTEGER);

INSERT INTO notes_mcq VALUES
 (1, 0, 'முகப்பொலிவுக்கு கடலை மாவு', 0),
 (2, 0, 'கூந்தல் வளர்ச்சிக்கு தேங்காய் எண்ணெய்', 0),
 (3, 0, 'அழகுக் குறிப்புகள் தேர்வு', 1);

INSERT INTO notes_data VALUES
 (1, 'கடலை மாவுடன் சிறிது மஞ்சளும் பாலும் கலந்து முகத்தில் பூசி, 15 நிமிடம் கழித்து குளிர்ந்த நீரில் கழுவவும். வாரம் இருமுறை செய்தால் முகம் பொலிவு பெறும்.'),
 (2, 'தேங்காய் எண்ணெயை இளஞ்சூடாக்கி தலையில் மசாஜ் செய்து, ஒரு மணி நேரம் கழித்து சீயக்காய் கொண்டு அலசவும். வாரம் இருமுறை செய்தால் கூந்தல் நன்கு வளரும்.');

INSERT INTO questions VALUES
 (1, 3, 'முகப்பொலிவுக்கு கடலை மாவுடன் எதைக் கலக்கலாம்?'),
 (2, 3, 'கூந்தல் வளர்ச்சிக்கு உதவும் எண்ணெய் எது?'),
 (3, 3, 'கண்களுக்குக் கீழ் உள்ள கருவளையம் நீங்க எதை வைக்கலாம்?'),
 (4, 3, 'உதடு வெடிப்பைத் தடுக்க எதைப் பூசலாம்?');

INSERT INTO options VALUES
 (1, 1, 'மஞ்சள்'), (2, 1, 'உப்பு'), (3, 1, 'சர்க்கரை'), (4, 1, 'மிளகாய்த்தூள்'),
 (5, 2, 'மண்ணெண்ணெய்'), (6, 2, 'தேங்காய் எண்ணெய்'), (7, 2, 'பெட்ரோல்'), (8, 2, 'டீசல்'),
 (9, 3, 'எலுமிச்சைத் தோல்'), (10, 3, 'மிளகு'), (11, 3, 'வெள்ளரிக்காய்த் துண்டுகள்'), (12, 3, 'பூண்டு'),
 (13, 4, 'சோப்பு'), (14, 4, 'உப்பு நீர்'), (15, 4, 'வினிகர்'), (16, 4, 'தேன்');

INSERT INTO mcq_answers VALUES
 (1, 1, 'மஞ்சள் கிருமிநாசினியாகச் செயல்பட்டு சருமத்தைப் பொலிவாக்கும்.'),
 (2, 6, 'தேங்காய் எண்ணெய் முடியின் வேர்களுக்கு ஊட்டம் தரும்.'),
 (3, 11, NULL),
 (4, 16, 'தேன் உதடுகளை ஈரப்பதத்துடன் வைத்திருக்கும்.');
